/*
 * Handles a button on a tool-list dialog by cancelling that dialog. The stored ToolActivity
 * reference is not read here.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

/**
 * 工具列表对话框取消监听器
 */
class ToolNetworkCancelListener implements DialogInterface.OnClickListener {

    final ToolActivity toolActivity;

    ToolNetworkCancelListener(ToolActivity toolActivity) {
        this.toolActivity = toolActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
