/*
 * Button handler that closes its dialog on any button press, keeping a reference to the task.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class SignUpSmsNotSentDialogListener implements DialogInterface.OnClickListener {

	final SignUpTask signUpTask;

	SignUpSmsNotSentDialogListener(SignUpTask signUpTask) {
		this.signUpTask = signUpTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cancelling, not dismissing, also fires any cancel listener on the dialog.
		dialog.cancel();

	}

}
