/*
 * Forwards each tap on the calculate button to the TZ activity's validateAndSubmit and keeps no
 * state of its own.
 */
package cn.mitadex.music_dq;

import android.view.View;

/**
 * 计算按钮点击监听器
 */
class TzCalcClickListener implements View.OnClickListener {

    final ToolActivityTZ tzActivity;

    TzCalcClickListener(ToolActivityTZ tzActivity) {
        this.tzActivity = tzActivity;
    }

    @Override
    public void onClick(View button) {
        tzActivity.validateAndSubmit();
    }
}
