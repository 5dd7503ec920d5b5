/*
 * Opens and closes the music popup from the toolbar button, anchoring it just below the tapped
 * view, and keeps MoreCheckImg.popupShowing in step with each change it makes.
 */
package cn.callevia.knowledge;

import android.view.View;

class PopupToggleListener implements View.OnClickListener {

	final MoreCheckImg owner;

	PopupToggleListener(MoreCheckImg owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.popupShowing) {
			owner.popupShowing = false;
			owner.popup.dismiss();
		} else {
			owner.popup.showAsDropDown(v, 0, 0);
			owner.popupShowing = true;
		}

	}

}
