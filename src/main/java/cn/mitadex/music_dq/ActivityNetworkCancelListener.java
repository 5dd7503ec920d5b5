/*
 * Negative-button handler for a dialog built by ActivityView; a tap closes the dialog and the
 * stored view is not used.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class ActivityNetworkCancelListener implements DialogInterface.OnClickListener {
	final ActivityView view;
	
	ActivityNetworkCancelListener(ActivityView view) {
		this.view = view;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// cancel() also runs the dialog's cancel listener, unlike dismiss().
		dialog.cancel();
	}
}
