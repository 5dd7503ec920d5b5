/*
 * The previous button sends a broadcast with action "cn.mitadex.service" and msg "PRE", the
 * counterpart of NextClickListener's "NEXT".
 */
package cn.mitadex.service;

import android.content.Intent;
import android.view.View;

class PrevClickListener implements View.OnClickListener {
    final PlayerPanel panel;

    PrevClickListener(PlayerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View paramView) {
        Intent intent = new Intent();
        intent.setAction("cn.mitadex.service");
        intent.putExtra("msg", "PRE");
        panel.activity.sendBroadcast(intent);
    }
}
