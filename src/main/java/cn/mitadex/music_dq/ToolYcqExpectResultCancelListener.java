/*
 * Positive-button handler for the result dialog built by ToolYcqExpectTask; a click cancels, and
 * so closes, that dialog.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class ToolYcqExpectResultCancelListener implements DialogInterface.OnClickListener {
	final ToolYcqExpectTask task;

	ToolYcqExpectResultCancelListener(final ToolYcqExpectTask task) {
		this.task = task;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
