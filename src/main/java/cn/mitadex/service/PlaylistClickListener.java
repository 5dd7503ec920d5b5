/*
 * Opens MusicPlayListActivity from the panel's activity. Unlike the other panel buttons, it starts
 * a screen directly rather than broadcasting a command.
 */
package cn.mitadex.service;

import android.content.Intent;
import android.view.View;

import cn.mitadex.music_dq.MusicPlayListActivity;

class PlaylistClickListener implements View.OnClickListener {
    final PlayerPanel panel;

    PlaylistClickListener(PlayerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View paramView) {
        Intent intent = new Intent();
        intent.setClass(panel.activity, MusicPlayListActivity.class);
        panel.activity.startActivity(intent);
    }
}
