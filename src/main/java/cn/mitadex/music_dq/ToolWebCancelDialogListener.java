/*
 * Dialog button handler that closes its dialog by cancelling it, so any cancel listener set on
 * that dialog also runs.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class ToolWebCancelDialogListener implements DialogInterface.OnClickListener {
	final ToolWebActivity activity;

	ToolWebCancelDialogListener(final ToolWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
