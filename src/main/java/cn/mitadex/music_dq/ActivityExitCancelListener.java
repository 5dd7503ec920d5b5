/*
 * Negative-button handler for a dialog built by ActivityView; a tap only closes the dialog and
 * never reads the stored view.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class ActivityExitCancelListener implements DialogInterface.OnClickListener {
	final ActivityView view;
	
	ActivityExitCancelListener(ActivityView view) {
		this.view = view;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// cancel() also runs the dialog's cancel listener, unlike dismiss().
		dialog.cancel();
	}
}
