/*
 * Click handler that reloads the current page of the activity's webView, which must already be set
 * when the click arrives.
 */
package cn.mitadex.music_dq;

import android.view.View;

class ToolWebReloadListener implements View.OnClickListener {
	final ToolWebActivity activity;

	ToolWebReloadListener(final ToolWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.webView.reload();
	}
}
