/*
 * Click handler that passes a submit-button press to the registration screen's submit method, with
 * no checks of its own.
 */
package cn.mitadex.music_dq;

import android.view.View;

class RegSubmitClickListener implements View.OnClickListener {

	final ActivityViewInfoReg activity;

	RegSubmitClickListener(ActivityViewInfoReg activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.submit();
	}

}
