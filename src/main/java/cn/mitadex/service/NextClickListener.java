/*
 * The next button sends a broadcast with action "cn.mitadex.service" and msg "NEXT" instead of
 * calling the player directly.
 */
package cn.mitadex.service;

import android.content.Intent;
import android.view.View;

class NextClickListener implements View.OnClickListener {
    final PlayerPanel panel;

    NextClickListener(PlayerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View paramView) {
        Intent intent = new Intent();
        intent.setAction("cn.mitadex.service");
        intent.putExtra("msg", "NEXT");
        panel.activity.sendBroadcast(intent);
    }
}
