/*
 * Back-button handler for MoreCheckImg that finishes the activity directly, whether or not the
 * music popup is open.
 */
package cn.callevia.knowledge;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final MoreCheckImg owner;

	CloseClickListener(MoreCheckImg owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.finish();
	}
}
