/*
 * On a tap, asks the input method manager to hide the soft keyboard for the tapped view's window,
 * then opens the XX activity's blood type picker.
 */
package cn.mitadex.music_dq;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 血型选择框点击监听器 - 隐藏键盘并显示选择器
 */
class XxHideKeyboardClickListener implements View.OnClickListener {

    final ToolActivityXX xxActivity;

    XxHideKeyboardClickListener(ToolActivityXX xxActivity) {
        this.xxActivity = xxActivity;
    }

    @Override
    public void onClick(View v) {
        ((InputMethodManager) xxActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Runs after the hide request, so the picker opens once the keyboard has already been
        // asked to close.
        xxActivity.showBloodTypePicker();
    }
}
