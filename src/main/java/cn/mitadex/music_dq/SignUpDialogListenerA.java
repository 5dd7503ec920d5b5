package cn.mitadex.music_dq;

import android.content.DialogInterface;

class SignUpDialogListenerA implements DialogInterface.OnClickListener {

	final SignUpTask signUpTask;

	SignUpDialogListenerA(SignUpTask signUpTask) {
		this.signUpTask = signUpTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();

	}

}
