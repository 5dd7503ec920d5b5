/*
 * Positive-button handler for the result dialog built by ToolXxQueryTask; a click cancels, and so
 * closes, that dialog.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class ToolXxQueryResultCancelListener implements DialogInterface.OnClickListener {
	final ToolXxQueryTask task;

	ToolXxQueryResultCancelListener(final ToolXxQueryTask task) {
		this.task = task;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
