/*
 * Broadcast receiver that updates the static panel views from the extras isPlaying, musicName,
 * timeMax, timeNow and playType, then refreshes both buttons and the playlist screen. Its panel
 * field must be assigned before a broadcast arrives.
 */
package cn.mitadex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.mitadex.music_dq.MusicPlayListActivity;

class StatusReceiver extends BroadcastReceiver {
    PlayerPanel panel;


    @Override
    public void onReceive(Context context, Intent intent) {
        PlayerPanel.isPlaying = intent.getBooleanExtra("isPlaying", false);
        if (intent.getExtras().getString("musicName") != null) {
            String newTitle = intent.getExtras().getString("musicName");
            //如果正在播放的歌曲和上次不一样，改变
            if (!newTitle.equals(PlayerPanel.titleText.getText())) {
                PlayerPanel.titleText.setText(newTitle);
            }
        }

        // The time text is set only when both timeMax and timeNow are present, and reads
        // "timeNow/timeMax".
        if ((intent.getExtras().getString("timeMax") != null) && (intent.getExtras().getString("timeNow") != null)) {
            String timeTotal = intent.getExtras().getString("timeMax");
            String timeNow = intent.getExtras().getString("timeNow");
            PlayerPanel.timeText.setText(timeNow + "/" +
                    timeTotal);
        }

        // A missing playType gives null, which updatePlayModeButton treats as Normal.
        panel.playType = intent.getExtras().getString("playType");
        panel.updatePlayModeButton();
        panel.updatePlayButton();
        //播放列表状态更新
        if (MusicPlayListActivity.instance != null) {
            MusicPlayListActivity.instance.adapter.notifyDataSetChanged();
        }
    }
}
