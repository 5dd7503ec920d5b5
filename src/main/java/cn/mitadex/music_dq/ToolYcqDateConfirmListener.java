package cn.mitadex.music_dq;

import android.view.View;
import android.widget.LinearLayout;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

import java.util.Calendar;

class ToolYcqDateConfirmListener implements View.OnClickListener {
	final ToolActivityYCQ activity;
	private final LinearLayout pickerLayout;
	private final WheelView wheelYear;
	private final WheelView wheelMonth;
	private final Calendar calendar;
	private final WheelView wheelDay;
	private final OnWheelChangedListener wheelListener;

	ToolYcqDateConfirmListener(final ToolActivityYCQ activity, final LinearLayout pickerLayout,
			final WheelView wheelYear, final WheelView wheelMonth, final Calendar calendar,
			final WheelView wheelDay, final OnWheelChangedListener wheelListener) {
		this.activity = activity;
		this.pickerLayout = pickerLayout;
		this.wheelYear = wheelYear;
		this.wheelMonth = wheelMonth;
		this.calendar = calendar;
		this.wheelDay = wheelDay;
		this.wheelListener = wheelListener;
	}

	@Override
	public void onClick(final View v) {
		pickerLayout.setVisibility(View.GONE);
		wheelYear.setVisibility(View.GONE);
		wheelMonth.setVisibility(View.GONE);
		if (activity.cycleWeeks == null || activity.selectedMonth == null
				|| activity.selectedYear == null) {
			activity.cycleWeeks = new StringBuilder(String.valueOf(calendar.get(Calendar.YEAR)))
					.toString();
			activity.selectedMonth = new StringBuilder(String.valueOf(calendar
					.get(Calendar.MONTH) + 1)).toString();
			activity.selectedYear = new StringBuilder(String.valueOf(calendar
					.get(Calendar.DAY_OF_MONTH))).toString();
			final StringBuilder sb = new StringBuilder(String.valueOf(activity.cycleWeeks));
			sb.append("-");
			sb.append(activity.selectedMonth);
			sb.append("-");
			sb.append(activity.selectedYear);
			activity.cycleView.setText(new String(sb));
		}
		wheelDay.removeChangingListener(wheelListener);
	}
}
