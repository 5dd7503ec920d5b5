/*
 * Forwards a click on its view to ToolActivityYCQ.submit, with no checks of its own.
 */
package cn.mitadex.music_dq;

import android.view.View;

class ToolYcqSubmitListener implements View.OnClickListener {
	final ToolActivityYCQ activity;

	ToolYcqSubmitListener(final ToolActivityYCQ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.submit();
	}
}
