/*
 * Sends PAUSE when PlayerPanel.isPlaying is true and PLAY otherwise. isPlaying is a static copy
 * refreshed by ProgressUpdater and StatusReceiver, so the choice follows the last value they
 * copied from the service.
 */
package cn.mitadex.service;

import android.content.Intent;
import android.view.View;

class PlayPauseClickListener implements View.OnClickListener{
    final PlayerPanel panel;

    PlayPauseClickListener(PlayerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View paramView) {

        Intent intent = new Intent();
        intent.setAction("cn.mitadex.service");

        //如果正在播放，点击后暂停
        if (PlayerPanel.isPlaying) {
            intent.putExtra("msg", "PAUSE");
        } else {
            intent.putExtra("msg", "PLAY");
        }

        panel.activity.sendBroadcast(intent);
    }
}
