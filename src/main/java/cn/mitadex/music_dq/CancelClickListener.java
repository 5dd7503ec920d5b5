/*
 * Dialog button handler whose only action is to cancel the dialog that was clicked, with no other
 * effect.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	CancelClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// 关闭弹出窗体
		dialog.cancel();

	}
};
