/*
 * Dialog button handler for the cycle tool activity; it cancels the dialog, which closes it and
 * notifies any cancel listener.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class ToolYcqDateCancelDialogListener implements DialogInterface.OnClickListener {
	final ToolActivityYCQ activity;

	ToolYcqDateCancelDialogListener(final ToolActivityYCQ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
