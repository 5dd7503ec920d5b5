package cn.mitadex.music_dq;

import android.content.DialogInterface;

class RegDialogCancelListenerE implements DialogInterface.OnClickListener {
	final ActivityViewInfoReg activity;

	RegDialogCancelListenerE(ActivityViewInfoReg activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();

	}

}
