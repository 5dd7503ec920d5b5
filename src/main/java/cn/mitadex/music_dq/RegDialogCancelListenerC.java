package cn.mitadex.music_dq;

import android.content.DialogInterface;

class RegDialogCancelListenerC implements DialogInterface.OnClickListener {
	final ActivityViewInfoReg activity;

	RegDialogCancelListenerC(ActivityViewInfoReg activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();

	}

}
