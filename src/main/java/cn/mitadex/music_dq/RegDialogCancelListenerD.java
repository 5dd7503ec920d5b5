package cn.mitadex.music_dq;

import android.content.DialogInterface;

class RegDialogCancelListenerD implements DialogInterface.OnClickListener {
	final ActivityViewInfoReg activity;

	RegDialogCancelListenerD(ActivityViewInfoReg activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();

	}

}
