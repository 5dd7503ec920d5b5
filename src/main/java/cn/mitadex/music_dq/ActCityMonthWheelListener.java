/*
 * Month wheel of the date picker. It stores the picked month and defaults a missing day from the
 * calendar. It then rewrites inputDay as year, month and day joined by hyphens.
 */
package cn.mitadex.music_dq;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

import java.util.Calendar;

class ActCityMonthWheelListener implements OnWheelChangedListener {
	
	final ActCityActivity activity;
	private final String[] options;
	private final Calendar calendar;

	ActCityMonthWheelListener(ActCityActivity activity, String[] options, Calendar calendar) {
		this.activity = activity;
		this.options = options;
		this.calendar = calendar;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// newValue must be a valid index into options.
		this.activity.month = options[newValue];
		if (this.activity.day == null)
			this.activity.day = calendar.get(Calendar.DATE) + "";
		this.activity.inputDay.setText(this.activity.year + "-" + this.activity.month + "-" + this.activity.day);
		
	}

}
