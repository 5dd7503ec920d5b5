/*
 * Click handler that first hides the soft keyboard for the clicked view's window and then has the
 * registration screen set up its date picker through datePickerInit.
 */
package cn.mitadex.music_dq;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class RegKeyboardHideClickListener implements View.OnClickListener {
	
	final ActivityViewInfoReg activity;

	RegKeyboardHideClickListener(ActivityViewInfoReg activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves the keyboard showing if the user opened it explicitly.
		imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		activity.datePickerInit();
	}

}
