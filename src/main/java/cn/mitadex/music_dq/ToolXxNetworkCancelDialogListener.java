/*
 * Dialog button handler for the tool activity that only cancels the dialog, dismissing it and
 * notifying any registered cancel listener.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class ToolXxNetworkCancelDialogListener implements DialogInterface.OnClickListener {
	final ToolActivityXX activity;

	ToolXxNetworkCancelDialogListener(final ToolActivityXX activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
