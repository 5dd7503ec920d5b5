package cn.mitadex.music_dq;

import android.content.DialogInterface;

class ToolYcqCancelDialogListener implements DialogInterface.OnClickListener {
	final ToolActivityYCQ activity;

	ToolYcqCancelDialogListener(final ToolActivityYCQ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
