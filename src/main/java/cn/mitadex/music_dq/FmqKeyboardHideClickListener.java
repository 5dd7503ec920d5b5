/*
 * On a tap, asks the input method manager to hide the soft keyboard for the tapped view's window,
 * then opens the FMQ activity's date picker.
 */
package cn.mitadex.music_dq;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 点击监听器 - 隐藏软键盘并显示日期选择器
 */
class FmqKeyboardHideClickListener implements View.OnClickListener {

    final ToolActivityFMQ fmqActivity;

    FmqKeyboardHideClickListener(ToolActivityFMQ fmqActivity) {
        this.fmqActivity = fmqActivity;
    }

    @Override
    public void onClick(View v) {
        ((InputMethodManager) fmqActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Runs after the hide request, so the picker opens once the keyboard has already been
        // asked to close.
        fmqActivity.initDatePicker();
    }
}
