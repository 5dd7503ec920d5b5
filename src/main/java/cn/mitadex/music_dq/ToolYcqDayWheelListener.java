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
		activity.selectedYear = values[newValue];
		if (activity.selectedMonth == null) {
			activity.selectedMonth = new StringBuilder(String.valueOf(calendar
					.get(Calendar.MONTH) + 1)).toString();
		}
		if (activity.cycleWeeks == null) {
			activity.cycleWeeks = new StringBuilder(String.valueOf(calendar.get(Calendar.YEAR)))
					.toString();
		}
		final StringBuilder sb = new StringBuilder(String.valueOf(activity.cycleWeeks));
		sb.append("-");
		sb.append(activity.selectedMonth);
		sb.append("-");
		sb.append(activity.selectedYear);
		activity.cycleView.setText(new String(sb));
	}
}
