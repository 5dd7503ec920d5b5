package cn.mitadex.music_dq;

import android.content.DialogInterface;

class ToolXxCancelDialogThirdListener implements DialogInterface.OnClickListener {
	final ToolActivityXX activity;

	ToolXxCancelDialogThirdListener(final ToolActivityXX activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
