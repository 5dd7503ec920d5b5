/*
 * Dialog button handler for the rate choice. It writes 1 under "score", the same flag
 * LaterClickListener sets, then opens this app's page through a market: URI.
 */
package cn.mitadex.music_dq;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.taldabex.library.UserDataPrefs;

class RateClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	RateClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {

		// 评价完成后设置成点击后不再提示
		UserDataPrefs prefs = new UserDataPrefs(MainActivity.instance);
		prefs.putInt(1, "score");

		// 去市场评价 (without an app for market: links nothing opens)
		Uri uri = Uri.parse("market://details?id=cn.mitadex.music_dq");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// An ActivityNotFoundException is ignored, so the click ends quietly when nothing handles
		// the URI. The score flag is already saved by then.
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}

	}
};
