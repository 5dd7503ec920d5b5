/*
 * Cancels the weight result dialog when its OK button is pressed. The stored TzCalcTask is not
 * read here.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

/**
 * 计算结果确定按钮监听器
 */
class TzResultListener implements DialogInterface.OnClickListener {

    final TzCalcTask queryTask;

    TzResultListener(TzCalcTask queryTask) {
        this.queryTask = queryTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
