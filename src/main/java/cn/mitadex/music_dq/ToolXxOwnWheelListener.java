/*
 * Wheel change handler that puts values at the new index into the blood-type view and records that
 * the wheel was moved.
 */
package cn.mitadex.music_dq;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

class ToolXxOwnWheelListener implements OnWheelChangedListener {
	final ToolActivityXX activity;
	private final String[] values;

	ToolXxOwnWheelListener(final ToolActivityXX activity, final String[] values) {
		this.activity = activity;
		this.values = values;
	}

	@Override
	public void onChanged(final WheelView wheel, final int oldValue, final int newValue) {
		// Outside blood-type mode, changes are ignored so other pickers leave this view unchanged.
		if (activity.isBloodTypeMode) {
			activity.bloodTypeView.setText(values[newValue]);
			// When this flag is set, the confirm handler keeps the chosen text instead of writing
			// values[1].
			activity.wheelReady = true;
		}
	}
}
