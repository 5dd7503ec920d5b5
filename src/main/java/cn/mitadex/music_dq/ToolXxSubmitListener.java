/*
 * Forwards a click on its view to ToolActivityXX.submit, with no checks of its own.
 */
package cn.mitadex.music_dq;

import android.view.View;

class ToolXxSubmitListener implements View.OnClickListener {
	final ToolActivityXX activity;

	ToolXxSubmitListener(final ToolActivityXX activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.submit();
	}
}
