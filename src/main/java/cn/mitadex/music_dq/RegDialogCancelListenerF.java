package cn.mitadex.music_dq;

import android.content.DialogInterface;

class RegDialogCancelListenerF implements DialogInterface.OnClickListener {
	final ActivityViewInfoReg activity;

	RegDialogCancelListenerF(ActivityViewInfoReg activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();

	}

}
