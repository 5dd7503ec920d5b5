/*
 * Cancels the due-date result dialog when its OK button is pressed. The stored task reference is
 * not read here.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

/**
 * 结果确定按钮监听器
 */
class FmqQueryResultListener implements DialogInterface.OnClickListener {

    final FmqQueryTask queryTask;

    FmqQueryResultListener(FmqQueryTask queryTask) {
        this.queryTask = queryTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
