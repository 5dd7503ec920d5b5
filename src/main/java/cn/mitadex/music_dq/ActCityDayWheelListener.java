/*
 * Day wheel of the date picker. It stores the picked day and fills a missing month or year from
 * the given Calendar. It then rewrites inputDay with the joined date.
 */
package cn.mitadex.music_dq;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

import java.util.Calendar;

class ActCityDayWheelListener implements OnWheelChangedListener {
    final ActCityActivity outer;
    private final String[] items;
    /**
     * Read only, as the source of default month and year values.
     */
    private final Calendar calendar;

    ActCityDayWheelListener(ActCityActivity actCityActivity, String[] items, Calendar calendar) {
        this.outer = actCityActivity;
        this.items = items;
        this.calendar = calendar;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue is the newly selected index into items and must stay within its bounds.
        this.outer.day = this.items[newValue];
        // MONTH counts from 0, so 1 is added. Only parts still null are filled.
        if (this.outer.month == null) {
            this.outer.month = String.valueOf(this.calendar.get(Calendar.MONTH) + 1);
        }
        if (this.outer.year == null) {
            this.outer.year = String.valueOf(this.calendar.get(Calendar.YEAR));
        }
        // Parts are joined unpadded with "-", so month "2" and day "5" end the text in "-2-5".
        this.outer.inputDay.setText(this.outer.year + "-" + this.outer.month + "-" + this.outer.day);
    }
}
