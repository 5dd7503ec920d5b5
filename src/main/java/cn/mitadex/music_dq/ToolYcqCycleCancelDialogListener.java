/*
 * Dialog button handler for the cycle tool activity that only cancels the dialog, dismissing it
 * and firing any cancel listener.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class ToolYcqCycleCancelDialogListener implements DialogInterface.OnClickListener {
	final ToolActivityYCQ activity;

	ToolYcqCycleCancelDialogListener(final ToolActivityYCQ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
