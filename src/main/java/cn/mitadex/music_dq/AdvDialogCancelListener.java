/*
 * Dialog button handler that cancels the dialog whose button was pressed, whatever button index it
 * receives.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class AdvDialogCancelListener implements DialogInterface.OnClickListener {

	final AdvActivity activity;

	AdvDialogCancelListener(AdvActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();

	}

}
