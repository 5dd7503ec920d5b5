/*
 * Dialog button handler that ends the whole process with System.exit(0), not just the splash
 * activity.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class LogoExitListener implements DialogInterface.OnClickListener {

	final LogoActvity activity;

	LogoExitListener(LogoActvity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// 退出应用
		System.exit(0);
	}
};
