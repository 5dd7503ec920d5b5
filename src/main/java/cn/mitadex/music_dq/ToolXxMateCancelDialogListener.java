/*
 * Dialog button handler for the tool activity; pressing it cancels the dialog, which dismisses it
 * and notifies any cancel listener.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class ToolXxMateCancelDialogListener implements DialogInterface.OnClickListener {
	final ToolActivityXX activity;

	ToolXxMateCancelDialogListener(final ToolActivityXX activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
