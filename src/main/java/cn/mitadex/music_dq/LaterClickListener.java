package cn.mitadex.music_dq;

import android.content.DialogInterface;

import cn.taldabex.library.UserDataPrefs;

/**
 * Dialog button handler for the remind-later choice. It stores 1 under the "score" preference key,
 * the same value RateClickListener writes, then cancels the dialog.
 */
class LaterClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	LaterClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// 下次提醒我
		UserDataPrefs prefs = new UserDataPrefs(MainActivity.instance);
		prefs.putInt(1, "score");

		// 关闭弹出窗体
		dialog.cancel();

	}
};
