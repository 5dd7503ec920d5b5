/*
 * Cancels the feedback result dialog when its OK button is pressed. The task reference passed to
 * the constructor is stored but not read here.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

/**
 * 意见反馈结果确定按钮监听器
 */
class SettingFeedbackResultListener implements DialogInterface.OnClickListener {

    final SettingFeedbackSubmitTask feedbackTask;

    SettingFeedbackResultListener(SettingFeedbackSubmitTask feedbackTask) {
        this.feedbackTask = feedbackTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
