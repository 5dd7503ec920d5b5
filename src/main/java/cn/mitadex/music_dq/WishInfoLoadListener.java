/*
 * Forwards a click on its view to WishInfoActivity.loadWish, with no checks of its own.
 */
package cn.mitadex.music_dq;

import android.view.View;

class WishInfoLoadListener implements View.OnClickListener {
	final WishInfoActivity activity;

	WishInfoLoadListener(final WishInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.loadWish();
	}
}
