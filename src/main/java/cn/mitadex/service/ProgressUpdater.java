/*
 * Panel-side Runnable that copies PlayerService state into the static panel views and redraws the
 * playlist screen. It reposts itself on the given handler every 500 ms, and when the service is
 * null it only reposts.
 */
package cn.mitadex.service;

import android.os.Handler;

import cn.mitadex.music_dq.MusicPlayListActivity;

class ProgressUpdater implements Runnable {
    final PlayerPanel panel;
    private final Handler handler;

    ProgressUpdater(PlayerPanel panel,
                    Handler handler) {
        this.panel = panel;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (PlayerService.instance != null) {
            PlayerPanel.isPlaying = PlayerService.instance.playing;

            if (PlayerService.instance.currentName != null) {
                String newTitle = PlayerService.instance.currentName;
                //如果正在播放的歌曲和上次不一样，改变
                if (!newTitle.equals(PlayerPanel.titleText.getText())) {
                    PlayerPanel.titleText.setText(newTitle);
                }
            }

            if ((PlayerService.instance.durationText != null) && (PlayerService.instance.positionText != null)) {
                String timeTotal = PlayerService.instance.durationText;
                String timeNow = PlayerService.instance.positionText;
                // Shown as position/duration, e.g. "00:00/00:00" while buffering.
                PlayerPanel.timeText.setText(timeNow + "/" +
                        timeTotal);
            }

            panel.updatePlayButton();

            //播放列表状态更新
            if (MusicPlayListActivity.instance != null) {
                // Makes the playlist screen redraw its rows so they match the current playback
                // state.
                MusicPlayListActivity.instance.adapter.notifyDataSetChanged();
            }
        }

        handler.postDelayed(this, 500);
    }
}
