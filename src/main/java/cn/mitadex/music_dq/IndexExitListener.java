/*
 * Exit button handler for IndexActivity: stops PlayerService through its static instance, if one
 * is set, and then ends the whole process.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

import cn.mitadex.service.PlayerService;

class IndexExitListener implements DialogInterface.OnClickListener {
    final IndexActivity outer;

    IndexExitListener(IndexActivity indexActivity) {
        this.outer = indexActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int i) {
        // The static instance may be null, so it is checked before stopSelf.
        if (PlayerService.instance != null) {
            PlayerService.instance.stopSelf();
        }
        System.exit(0);
    }
}
