/*
 * Forwards each tap on the calculate button to the FMQ activity's validateAndSubmit and keeps no
 * state of its own.
 */
package cn.mitadex.music_dq;

import android.view.View;

/**
 * 计算按钮点击监听器
 */
class FmqButtonClickListener implements View.OnClickListener {

    final ToolActivityFMQ fmqActivity;

    FmqButtonClickListener(ToolActivityFMQ fmqActivity) {
        this.fmqActivity = fmqActivity;
    }

    @Override
    public void onClick(View button) {
        fmqActivity.validateAndSubmit();
    }
}
