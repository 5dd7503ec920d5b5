/*
 * Button handler that closes the dialog it is attached to, whichever button was pressed.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class RegCaptchaDialogCancelListener implements DialogInterface.OnClickListener {

	final ActivityViewInfoReg activity;

	RegCaptchaDialogCancelListener(ActivityViewInfoReg activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cancel, not dismiss, so the dialog's cancel listener also runs.
		dialog.cancel();

	}

}
