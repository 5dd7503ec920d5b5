/*
 * Button handler that closes its dialog on any button press, keeping a reference to the task.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class SignUpErrorDialogListener implements DialogInterface.OnClickListener {

	final SignUpTask signUpTask;

	SignUpErrorDialogListener(SignUpTask signUpTask) {
		this.signUpTask = signUpTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cancelling also fires any cancel listener on the dialog.
		dialog.cancel();

	}

}
