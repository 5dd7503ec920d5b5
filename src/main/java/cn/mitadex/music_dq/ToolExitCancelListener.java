/*
 * Handles the cancel button of the exit dialog by cancelling the dialog. The stored ToolActivity
 * reference is not read here.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

/**
 * 对话框取消监听器
 */
class ToolExitCancelListener implements DialogInterface.OnClickListener {

    final ToolActivity toolActivity;

    ToolExitCancelListener(ToolActivity toolActivity) {
        this.toolActivity = toolActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
