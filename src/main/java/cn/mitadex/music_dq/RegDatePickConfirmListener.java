/*
 * Confirm handler for the registration date picker. It hides the picker layout and its month and
 * day wheels, fills the date with today's date when any part is still unset, and detaches the year
 * wheel's change listener.
 */
package cn.mitadex.music_dq;

import android.view.View;
import android.widget.LinearLayout;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

import java.util.Calendar;

class RegDatePickConfirmListener implements View.OnClickListener {
	
	final ActivityViewInfoReg activity;
	private final LinearLayout layout;
	private final WheelView monthWheel;
	private final WheelView dayWheel;
	private final Calendar calendar;
	private final WheelView yearWheel;
	private final OnWheelChangedListener wheelListener;

	RegDatePickConfirmListener(ActivityViewInfoReg activity, LinearLayout layout, WheelView monthWheel, WheelView dayWheel, Calendar calendar, WheelView yearWheel, OnWheelChangedListener wheelListener) {
		this.activity = activity;
		this.layout = layout;
		this.monthWheel = monthWheel;
		this.dayWheel = dayWheel;
		this.calendar = calendar;
		this.yearWheel = yearWheel;
		this.wheelListener = wheelListener;
	}

	@Override
	public void onClick(View v) {
		layout.setVisibility(View.GONE);
		monthWheel.setVisibility(View.GONE);
		dayWheel.setVisibility(View.GONE);
		// If even one of year, month or day is null, all three are replaced by today's values, so
		// a partial wheel choice is overwritten. Calendar.MONTH is zero-based, so a value of 2
		// becomes month "3"; a day of 5 stays "5", with no zero padding.
		if (this.activity.year == null || this.activity.month == null || this.activity.day == null) {
			this.activity.year = calendar.get(Calendar.YEAR) + "";
			this.activity.month = (calendar.get(Calendar.MONTH) + 1) + "";
			this.activity.day =calendar.get(Calendar.DATE) + "";
			activity.f_duedate.setText(activity.year + "-" + activity.month + "-" + activity.day);
		}
		// After this, wheelListener no longer receives year-wheel changes once the picker is
		// closed.
		yearWheel.removeChangingListener(wheelListener);
	}

}
