/*
 * Confirms the exit dialog in two steps. It stops the player service through the service's static
 * instance field, then ends the whole process with System.exit(0).
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

import cn.mitadex.service.PlayerService;

/**
 * 退出确认监听器：停止播放服务并退出程序
 */
class ToolExitConfirmListener implements DialogInterface.OnClickListener {

    final ToolActivity toolActivity;

    ToolExitConfirmListener(ToolActivity toolActivity) {
        this.toolActivity = toolActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        PlayerService.instance.stopSelf();
        System.exit(0);
    }
}
