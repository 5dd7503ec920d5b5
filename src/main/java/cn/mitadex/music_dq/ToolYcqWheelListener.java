/*
 * While isWeekMode holds, each turn of the first wheel writes values[newValue] into cycleView and
 * sets wheelReady. That flag makes ToolYcqPickerConfirmListener keep the turned value instead of
 * writing values[1].
 */
package cn.mitadex.music_dq;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

class ToolYcqWheelListener implements OnWheelChangedListener {
	final ToolActivityYCQ activity;
	private final String[] values;

	ToolYcqWheelListener(final ToolActivityYCQ activity, final String[] values) {
		this.activity = activity;
		this.values = values;
	}

	@Override
	public void onChanged(final WheelView wheel, final int oldValue, final int newValue) {
		if (activity.isWeekMode) {
			activity.cycleView.setText(values[newValue]);
			activity.wheelReady = true;
		}
	}
}
