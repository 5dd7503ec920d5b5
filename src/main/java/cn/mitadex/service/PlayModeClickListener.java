/*
 * Cycles the play mode Normal to Loop to Random and back to Normal on each press. Each press shows
 * a toast, sets the mode button image and broadcasts the new mode as msg. When the service exists,
 * its mode text is read first, so the cycle starts from the service's state rather than the
 * panel's copy.
 */
package cn.mitadex.service;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.mitadex.music_dq.R;

class PlayModeClickListener implements View.OnClickListener {
    final PlayerPanel panel;

    PlayModeClickListener(PlayerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        if (PlayerService.instance != null) {
            panel.playType = PlayerService.instance.getPlayModeText();
        }

        Intent intent = new Intent();
        intent.setAction("cn.mitadex.service");
        // A null mode counts as Normal, so the first press moves to Loop. For any other unknown
        // string, no branch matches and the broadcast goes out without a msg extra.
        if (panel.playType == null) {
            panel.playType = "Normal";
        }

        if (panel.playType.equals("Normal")) {
            intent.putExtra("msg", "Loop");
            Toast.makeText(panel.activity, "单曲循环", Toast.LENGTH_SHORT).show();
            PlayerPanel.playModeButton.setBackgroundDrawable(panel.activity.getResources().getDrawable(R.drawable.btn_playermode_loop));

        } else if (panel.playType.equals("Loop")) {
            intent.putExtra("msg", "Random");
            Toast.makeText(panel.activity, "随机播放", Toast.LENGTH_SHORT).show();
            PlayerPanel.playModeButton.setBackgroundDrawable(panel.activity.getResources().getDrawable(R.drawable.btn_playermode_random));

        } else if (panel.playType.equals("Random")) {
            intent.putExtra("msg", "Normal");
            Toast.makeText(panel.activity, "顺序播放", Toast.LENGTH_SHORT).show();
            PlayerPanel.playModeButton.setBackgroundDrawable(panel.activity.getResources().getDrawable(R.drawable.btn_playermode_normal));
        }
        panel.activity.sendBroadcast(intent);
    }

}
