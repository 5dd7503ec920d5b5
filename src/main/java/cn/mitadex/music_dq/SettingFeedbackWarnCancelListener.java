/*
 * Handles a button on a feedback warning dialog by cancelling that dialog. The
 * SettingActivityFanKui reference it keeps is not read in this class.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

/**
 * 意见反馈对话框取消监听器
 */
class SettingFeedbackWarnCancelListener implements DialogInterface.OnClickListener {

    final SettingActivityFanKui settingActivity;

    SettingFeedbackWarnCancelListener(SettingActivityFanKui settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
