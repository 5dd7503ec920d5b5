/*
 * Exit button handler that stops the PlayerService instance and then ends the whole process with
 * System.exit(0).
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

import cn.mitadex.service.PlayerService;

class MoreToolExitListener implements DialogInterface.OnClickListener {
    final MoreToolActivity activity;

    MoreToolExitListener(MoreToolActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        PlayerService.instance.stopSelf();
        System.exit(0);
    }
}
