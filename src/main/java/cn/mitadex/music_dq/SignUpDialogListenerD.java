package cn.mitadex.music_dq;

import android.content.DialogInterface;

class SignUpDialogListenerD implements DialogInterface.OnClickListener {

	final SignUpTask signUpTask;

	SignUpDialogListenerD(SignUpTask signUpTask) {
		this.signUpTask = signUpTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();

	}

}
