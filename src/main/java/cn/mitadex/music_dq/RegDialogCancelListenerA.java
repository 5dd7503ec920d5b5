package cn.mitadex.music_dq;

import android.content.DialogInterface;

class RegDialogCancelListenerA implements DialogInterface.OnClickListener {
	final ActivityViewInfoReg activity;

	RegDialogCancelListenerA(ActivityViewInfoReg activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();

	}

}
