/*
 * Stores the chosen month when the month wheel turns and re-renders lastPeriodView as
 * year-month-day. A still-null day is filled from the calendar first.
 */
package cn.mitadex.music_dq;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

import java.util.Calendar;

class ToolYcqMonthWheelListener implements OnWheelChangedListener {
	final ToolActivityYCQ activity;
	private final String[] values;
	private final Calendar calendar;

	ToolYcqMonthWheelListener(final ToolActivityYCQ activity, final String[] values,
			final Calendar calendar) {
		this.activity = activity;
		this.values = values;
		this.calendar = calendar;
	}

	@Override
	public void onChanged(final WheelView wheel, final int oldValue, final int newValue) {
		activity.selectedMonth = values[newValue];
		// Only the day is filled from the calendar here; selectedYear is used exactly as it
		// stands.
		if (activity.selectedDay == null) {
			activity.selectedDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		}
		activity.lastPeriodView.setText(activity.selectedYear + "-" + activity.selectedMonth + "-" + activity.selectedDay);
	}
}
