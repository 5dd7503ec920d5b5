/*
 * Confirm handler for the subtype picker. It hides the picker layout, fills the subtype field with
 * defaults[0] if that field is still empty, and detaches the wheel listener.
 */
package cn.mitadex.music_dq;

import android.view.View;
import android.widget.LinearLayout;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

class WishSendFillListener implements View.OnClickListener {
	final WishSendActivity activity;
	private final LinearLayout layout;
	private final String[] defaults;
	private final WheelView wheel;
	private final OnWheelChangedListener wheelListener;
	
	WishSendFillListener(WishSendActivity activity, LinearLayout layout, String[] defaults, WheelView wheel, OnWheelChangedListener wheelListener) {
		this.activity = activity;
		this.layout = layout;
		this.defaults = defaults;
		this.wheel = wheel;
		this.wheelListener = wheelListener;
	}
	
	@Override
	public void onClick(View v) {
		layout.setVisibility(LinearLayout.GONE);
		if(this.activity.subtypeView.getText().toString().equals("")) {
			this.activity.subtypeView.setText(this.defaults[0]);
		}
		// Detaching stops later wheel moves from writing into the subtype field while the picker
		// is hidden.
		this.wheel.removeChangingListener(this.wheelListener);
	}
	
}
