/*
 * Sends each tap on the feedback button straight to the settings activity's submit method and
 * keeps no other state.
 */
package cn.mitadex.music_dq;

import android.view.View;

/**
 * 意见反馈按钮点击监听器
 */
class SettingFeedbackClickListener implements View.OnClickListener {

    final SettingActivityFanKui settingActivity;

    SettingFeedbackClickListener(SettingActivityFanKui settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View feedbackBtn) {
        settingActivity.submit();
    }
}
