/*
 * Negative-button handler for a ToolActivityFMQ dialog; a tap cancels the dialog, which, unlike
 * dismiss, also fires any OnCancelListener set on it.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

/**
 * 对话框取消监听器
 */
class FmqDateCancelListener implements DialogInterface.OnClickListener {

    final ToolActivityFMQ fmqActivity;

    FmqDateCancelListener(ToolActivityFMQ fmqActivity) {
        this.fmqActivity = fmqActivity;
    }

    /**
     * Only cancels the dialog; fmqActivity is not read here.
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
