/*
 * While isTypeMode holds, each turn of the type wheel shows the matching values entry in typeView
 * and stores the matching codes entry in selectedType.
 */
package cn.mitadex.music_dq;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

class WishSendTypeWheelListener implements OnWheelChangedListener {
	final WishSendActivity activity;
	private final String[] values;
	private final String[] codes;

	WishSendTypeWheelListener(final WishSendActivity activity, final String[] values,
			final String[] codes) {
		this.activity = activity;
		this.values = values;
		this.codes = codes;
	}

	@Override
	public void onChanged(final WheelView wheel, final int oldValue, final int newValue) {
		if (activity.isTypeMode) {
			// values and codes are parallel arrays indexed by wheel position.
			// WishSendSubmitListener sends this typeView text as type, not selectedType.
			activity.typeView.setText(values[newValue]);
			activity.selectedType = codes[newValue];
		}
	}
}
