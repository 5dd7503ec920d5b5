/*
 * Click handler that closes the ad screen by finishing the activity held in the AdvActivity's
 * activity field.
 */
package cn.mitadex.music_dq;

import android.view.View;

class AdvCloseClickListener implements View.OnClickListener {

	final AdvActivity activity;

	AdvCloseClickListener(AdvActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.activity.finish();
	}

}
