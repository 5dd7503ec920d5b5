/*
 * Confirm handler for the type picker. items holds the labels and values holds the matching codes,
 * index for index, and the first pair is the fallback when nothing was picked.
 */
package cn.mitadex.music_dq;

import android.view.View;
import android.widget.LinearLayout;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

class WishSendPickerConfirmListener implements View.OnClickListener {
	final WishSendActivity activity;
	private final LinearLayout layout;
	private final String[] items;
	private final String[] values;
	private final WheelView wheel;
	private final OnWheelChangedListener wheelListener;
	
	WishSendPickerConfirmListener(WishSendActivity activity, LinearLayout layout, String[] items, String[] values, WheelView wheel, OnWheelChangedListener wheelListener) {
		this.activity = activity;
		this.layout = layout;
		this.items = items;
		this.values = values;
		this.wheel = wheel;
		this.wheelListener = wheelListener;
	}
	
	@Override
	public void onClick(View v) {
		layout.setVisibility(LinearLayout.GONE);
		// Only null counts as nothing picked.
		if(activity.selectedType == null) {
			activity.typeView.setText(items[0]);
			activity.selectedType = values[0];
		}
		// Cleared on every confirm, so a subtype chosen earlier never stays beside a changed type.
		activity.subtypeView.setText("");
		this.wheel.removeChangingListener(this.wheelListener);
	}
	
}
