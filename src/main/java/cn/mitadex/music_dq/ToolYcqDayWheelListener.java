/*
 * Stores the chosen day when the day wheel turns, then re-renders lastPeriodView as
 * year-month-day. Any still-null month or year is first filled from the calendar, so picking only
 * a day yields a full date.
 */
package cn.mitadex.music_dq;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

import java.util.Calendar;

class ToolYcqDayWheelListener implements OnWheelChangedListener {
	final ToolActivityYCQ activity;
	private final String[] values;
	private final Calendar calendar;

	ToolYcqDayWheelListener(final ToolActivityYCQ activity, final String[] values,
			final Calendar calendar) {
		this.activity = activity;
		this.values = values;
		this.calendar = calendar;
	}

	@Override
	public void onChanged(final WheelView wheel, final int oldValue, final int newValue) {
		// newValue is the wheel position and indexes values directly, so values needs one entry
		// per wheel item.
		activity.selectedDay = values[newValue];
		if (activity.selectedMonth == null) {
			activity.selectedMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		}
		if (activity.selectedYear == null) {
			activity.selectedYear = String.valueOf(calendar.get(Calendar.YEAR));
		}
		activity.lastPeriodView.setText(activity.selectedYear + "-" + activity.selectedMonth + "-" + activity.selectedDay);
	}
}
