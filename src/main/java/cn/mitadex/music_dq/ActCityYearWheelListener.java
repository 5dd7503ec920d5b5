/*
 * Year wheel of the date picker. While pregnancyMode is on, it stores the picked year and fills a
 * missing month or day from the calendar. It then writes the joined date into inputDay.
 */
package cn.mitadex.music_dq;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

import java.util.Calendar;

class ActCityYearWheelListener implements OnWheelChangedListener {
    final ActCityActivity activity;
    private final String[] names;
    private final Calendar calendar;

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // With pregnancyMode off, wheel moves are ignored and no field changes.
        if (this.activity.pregnancyMode) {
            this.activity.year = this.names[newValue];
            if (this.activity.month == null) {
                // MONTH counts from 0, so 1 is added; only a month that is still null is filled.
                this.activity.month = String.valueOf(this.calendar.get(Calendar.MONTH) + 1);
            }
            if (this.activity.day == null) {
                this.activity.day = String.valueOf(this.calendar.get(Calendar.DAY_OF_MONTH));
            }
            // Year, month and day are joined with hyphens, with no zero padding.
            this.activity.inputDay.setText(this.activity.year + "-" + this.activity.month + "-" + this.activity.day);
        }

    }

    ActCityYearWheelListener(ActCityActivity activity, String[] names, Calendar calendar) {
        this.activity = activity;
        this.names = names;
        this.calendar = calendar;
    }
}
