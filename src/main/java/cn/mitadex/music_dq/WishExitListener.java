/*
 * Dialog button handler that stops the PlayerService instance and then ends the process outright
 * with exit status 0.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

import cn.mitadex.service.PlayerService;

class WishExitListener implements DialogInterface.OnClickListener {
    final WishView view;

    WishExitListener(WishView view) {
        this.view = view;
    }

    public void onClick(DialogInterface dialog, int which) {
        PlayerService.instance.stopSelf();
        System.exit(0);
    }
}
