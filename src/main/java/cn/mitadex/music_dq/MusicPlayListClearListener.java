/*
 * Clear button handler that empties the player service's playlist and refreshes the list so the
 * adapter shows the emptied list. It then shows a notice whose OK button only closes it.
 */
package cn.mitadex.music_dq;

import android.app.AlertDialog;
import android.view.View;

import cn.mitadex.service.PlayerService;

class MusicPlayListClearListener implements View.OnClickListener {
    final MusicPlayListActivity activity;

    MusicPlayListClearListener(final MusicPlayListActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View p1) {
        // PlayerService.instance must be set; if it is null this line throws before the list is
        // refreshed or the notice appears.
        PlayerService.instance.clearPlaylist();
        activity.refreshList();

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity.activity)
                .setTitle(activity.activity.getResources().getText(R.string.dic_notice))
                .setMessage("清空播放列表成功")
                .setPositiveButton("确定", new MusicPlayListClearDialogListener(this));

        alertDialogBuilder.show();
    }
}
