/*
 * Dialog button handler that only cancels its dialog and does not touch the WishSendActivity it
 * holds.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class WishSendLoadCancelListener implements DialogInterface.OnClickListener {
	final WishSendActivity activity;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
	
	WishSendLoadCancelListener(WishSendActivity activity) {
		this.activity = activity;
	}
}
