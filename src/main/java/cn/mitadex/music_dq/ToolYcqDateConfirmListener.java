/*
 * Confirm-button handler for the year, month and day wheel picker of ToolActivityYCQ. It hides the
 * picker, and if any date part was never chosen, it fills all three from the given calendar and
 * writes them to lastPeriodView as year-month-day. Finally it detaches wheelListener from the year
 * wheel, so later year turns stop updating the date until a listener is added again.
 */
package cn.mitadex.music_dq;

import android.view.View;
import android.widget.LinearLayout;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

import java.util.Calendar;

class ToolYcqDateConfirmListener implements View.OnClickListener {
	final ToolActivityYCQ activity;
	private final LinearLayout pickerLayout;
	private final WheelView wheelMonth;
	private final WheelView wheelDay;
	private final Calendar calendar;
	private final WheelView wheelYear;
	private final OnWheelChangedListener wheelListener;

	ToolYcqDateConfirmListener(final ToolActivityYCQ activity, final LinearLayout pickerLayout,
			final WheelView wheelMonth, final WheelView wheelDay, final Calendar calendar,
			final WheelView wheelYear, final OnWheelChangedListener wheelListener) {
		this.activity = activity;
		this.pickerLayout = pickerLayout;
		this.wheelMonth = wheelMonth;
		this.wheelDay = wheelDay;
		this.calendar = calendar;
		this.wheelYear = wheelYear;
		this.wheelListener = wheelListener;
	}

	@Override
	public void onClick(final View v) {
		// Only the month and day wheels are hidden here; the year wheel's own visibility is left
		// unchanged.
		pickerLayout.setVisibility(View.GONE);
		wheelMonth.setVisibility(View.GONE);
		wheelDay.setVisibility(View.GONE);
		// If even one part is null, all three are overwritten, including any part the user did
		// pick.
		if (activity.selectedYear == null || activity.selectedMonth == null
				|| activity.selectedDay == null) {
			activity.selectedYear = String.valueOf(calendar.get(Calendar.YEAR));
			// Calendar.MONTH is zero-based, so +1 turns March's 2 into 3; the text has no zero
			// padding.
			activity.selectedMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
			activity.selectedDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
			activity.lastPeriodView.setText(activity.selectedYear + "-" + activity.selectedMonth + "-" + activity.selectedDay);
		}
		wheelYear.removeChangingListener(wheelListener);
	}
}
