/*
 * Dialog button handler for WishInfoActivity that cancels, and so closes, the dialog it was
 * clicked in.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class WishInfoCancelDialogListener implements DialogInterface.OnClickListener {
	final WishInfoActivity activity;

	WishInfoCancelDialogListener(final WishInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
