/*
 * Close-button handler inside MoreCheckImg's music popup; it only dismisses the popup window.
 */
package cn.callevia.knowledge;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final MoreCheckImg owner;

	DismissClickListener(MoreCheckImg owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.popup.dismiss();
	}
}
