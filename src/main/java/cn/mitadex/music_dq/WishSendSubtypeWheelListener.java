/*
 * Wheel listener that copies items[newValue] into the subtype field, but only while isSubtypeMode
 * is set; newValue must be a valid index into items.
 */
package cn.mitadex.music_dq;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

class WishSendSubtypeWheelListener implements OnWheelChangedListener {
	final WishSendActivity activity;
	private final String[] items;
	
	WishSendSubtypeWheelListener(WishSendActivity activity, String[] items) {
		this.activity = activity;
		this.items = items;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if(this.activity.isSubtypeMode) {
			this.activity.subtypeView.setText(this.items[newValue]);
		}
		
	}
	
}
