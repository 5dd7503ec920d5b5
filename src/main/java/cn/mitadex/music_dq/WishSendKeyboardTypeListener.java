/*
 * Click handler that closes the soft keyboard for the clicked view's window before the wish-send
 * activity shows its type picker.
 */
package cn.mitadex.music_dq;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class WishSendKeyboardTypeListener implements View.OnClickListener {
	final WishSendActivity activity;

	WishSendKeyboardTypeListener(final WishSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final InputMethodManager manager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// A keyboard the user explicitly opened is left showing under HIDE_NOT_ALWAYS.
		manager.hideSoftInputFromWindow(v.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		activity.showTypePicker();
	}
}
