/*
 * Dialog button handler for the cycle tool activity that just cancels the dialog, dismissing it
 * and calling any cancel listener.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class ToolYcqNetworkCancelDialogListener implements DialogInterface.OnClickListener {
	final ToolActivityYCQ activity;

	ToolYcqNetworkCancelDialogListener(final ToolActivityYCQ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
