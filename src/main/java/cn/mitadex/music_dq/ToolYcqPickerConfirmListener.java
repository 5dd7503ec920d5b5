/*
 * Confirm-button handler for the single-wheel picker that sets cycleView in ToolActivityYCQ. It
 * hides the picker along with its second and third wheels, and writes values[1] into cycleView
 * when no turn has set it yet. It then detaches wheelListener from the first wheel.
 */
package cn.mitadex.music_dq;

import android.view.View;
import android.widget.LinearLayout;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

class ToolYcqPickerConfirmListener implements View.OnClickListener {
	final ToolActivityYCQ activity;
	private final LinearLayout pickerLayout;
	private final WheelView wheelSecond;
	private final WheelView wheelThird;
	private final String[] values;
	private final WheelView wheelFirst;
	private final OnWheelChangedListener wheelListener;

	ToolYcqPickerConfirmListener(final ToolActivityYCQ activity, final LinearLayout pickerLayout,
			final WheelView wheelSecond, final WheelView wheelThird, final String[] values,
			final WheelView wheelFirst, final OnWheelChangedListener wheelListener) {
		this.activity = activity;
		this.pickerLayout = pickerLayout;
		this.wheelSecond = wheelSecond;
		this.wheelThird = wheelThird;
		this.values = values;
		this.wheelFirst = wheelFirst;
		this.wheelListener = wheelListener;
	}

	@Override
	public void onClick(final View v) {
		pickerLayout.setVisibility(View.GONE);
		wheelSecond.setVisibility(View.GONE);
		wheelThird.setVisibility(View.GONE);
		// An unmoved wheel still shows values[1], where the picker opens it
		if (!activity.wheelReady) {
			activity.cycleView.setText(values[1]);
		}
		// After this, turns of the first wheel no longer write cycleView or set wheelReady.
		wheelFirst.removeChangingListener(wheelListener);
	}
}
