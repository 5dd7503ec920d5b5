package cn.mitadex.music_dq;

import android.content.DialogInterface;

class SignUpDialogListenerC implements DialogInterface.OnClickListener {

	final SignUpTask signUpTask;

	SignUpDialogListenerC(SignUpTask signUpTask) {
		this.signUpTask = signUpTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();

	}

}
