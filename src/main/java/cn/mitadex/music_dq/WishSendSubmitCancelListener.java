/*
 * Dialog button handler that only cancels its dialog; the form's fields and the selected type stay
 * as they are.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class WishSendSubmitCancelListener implements DialogInterface.OnClickListener {
	final WishSendActivity activity;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
	
	WishSendSubmitCancelListener(WishSendActivity activity) {
		this.activity = activity;
	}
}
