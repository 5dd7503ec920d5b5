/*
 * Wheel listener that stores the year picked from options at the new index. It fills a missing
 * month or day from the supplied calendar and shows the combined date in the due-date field.
 */
package cn.mitadex.music_dq;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

import java.util.Calendar;

class RegYearWheelListener implements OnWheelChangedListener {
	
	final ActivityViewInfoReg activity;
	private final String[] options;
	private final Calendar calendar;

	RegYearWheelListener(ActivityViewInfoReg activity, String[] options, Calendar calendar) {
		this.activity = activity;
		this.options = options;
		this.calendar = calendar;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		this.activity.year = options[newValue];
		// Calendar.MONTH is zero-based, so 0 yields month "1"; no zero padding is added.
		if (this.activity.month == null)
			this.activity.month = (calendar.get(Calendar.MONTH) + 1) + "";
		if (this.activity.day == null)
			this.activity.day = calendar.get(Calendar.DATE) + "";
		activity.f_duedate.setText(this.activity.year + "-" + this.activity.month + "-" + this.activity.day);		
	}

}
