/*
 * Exit confirmation handler in settings that stops the player service and then ends the process at
 * once with System.exit(0).
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

import cn.mitadex.service.PlayerService;

class SettingExitListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingExitListener(final SettingActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final DialogInterface p1, final int p2) {
        PlayerService.instance.stopSelf();
        System.exit(0);
    }
}
