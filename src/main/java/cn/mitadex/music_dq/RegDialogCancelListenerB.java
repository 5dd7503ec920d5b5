package cn.mitadex.music_dq;

import android.content.DialogInterface;

class RegDialogCancelListenerB implements DialogInterface.OnClickListener {

	final ActivityViewInfoReg activity;

	RegDialogCancelListenerB(ActivityViewInfoReg activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();

	}

}
