/*
 * Click handler that reloads whatever page the AdvActivity's web view currently shows.
 */
package cn.mitadex.music_dq;

import android.view.View;

class AdvReloadClickListener implements View.OnClickListener {

	final AdvActivity activity;

	AdvReloadClickListener(AdvActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.reload();
	}

}
