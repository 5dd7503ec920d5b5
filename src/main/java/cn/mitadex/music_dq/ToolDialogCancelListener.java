package cn.mitadex.music_dq;

import android.content.DialogInterface;

/**
 * 工具列表对话框取消监听器
 */
class ToolDialogCancelListener implements DialogInterface.OnClickListener {

    final ToolActivity toolActivity;

    ToolDialogCancelListener(ToolActivity toolActivity) {
        this.toolActivity = toolActivity;
    }

    /**
     * Only cancels the dialog; toolActivity is not read here.
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
