/*
 * Handles a button on a diameter dialog by cancelling that dialog. The ToolActivityTZ reference is
 * not read here.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

/**
 * 对话框取消监听器
 */
class TzDiameterCancelListener implements DialogInterface.OnClickListener {

    final ToolActivityTZ tzActivity;

    TzDiameterCancelListener(ToolActivityTZ tzActivity) {
        this.tzActivity = tzActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
