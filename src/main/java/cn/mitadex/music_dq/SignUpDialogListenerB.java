package cn.mitadex.music_dq;

import android.content.DialogInterface;

class SignUpDialogListenerB implements DialogInterface.OnClickListener {

	final SignUpTask signUpTask;

	SignUpDialogListenerB(SignUpTask signUpTask) {
		this.signUpTask = signUpTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();

	}

}
