/*
 * While isDateMode holds, stores the chosen year and re-renders lastPeriodView as year-month-day.
 * A missing month or day is filled from the calendar first, with the month shifted from zero-based
 * to one-based.
 */
package cn.mitadex.music_dq;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

import java.util.Calendar;

class ToolYcqYearWheelListener implements OnWheelChangedListener {
	final ToolActivityYCQ activity;
	private final String[] values;
	private final Calendar calendar;

	ToolYcqYearWheelListener(final ToolActivityYCQ activity, final String[] values,
			final Calendar calendar) {
		this.activity = activity;
		this.values = values;
		this.calendar = calendar;
	}

	@Override
	public void onChanged(final WheelView wheel, final int oldValue, final int newValue) {
		// Outside date mode, turns of this wheel change nothing, neither the stored year nor the
		// text.
		if (activity.isDateMode) {
			activity.selectedYear = values[newValue];
			if (activity.selectedMonth == null) {
				activity.selectedMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
			}
			if (activity.selectedDay == null) {
				activity.selectedDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
			}
			activity.lastPeriodView.setText(activity.selectedYear + "-" + activity.selectedMonth + "-" + activity.selectedDay);
		}
	}
}
