package cn.mitadex.music_dq;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

import java.util.Calendar;

class ActCityDayWheelListener implements OnWheelChangedListener {
    final ActCityActivity activity;
    private final String[] items;
    private final Calendar calendar;

    ActCityDayWheelListener(ActCityActivity activity, String[] items, Calendar calendar) {
        this.activity = activity;
        this.items = items;
        this.calendar = calendar;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue is the newly selected index into items and must stay within its bounds.
        this.activity.day = this.items[newValue];
        // MONTH counts from 0, so 1 is added. Only parts still null are filled.
        if (this.activity.month == null) {
            this.activity.month = String.valueOf(this.calendar.get(Calendar.MONTH) + 1);
        }
        if (this.activity.year == null) {
            this.activity.year = String.valueOf(this.calendar.get(Calendar.YEAR));
        }
        // Parts are joined unpadded with "-", so month "2" and day "5" end the text in "-2-5".
        this.activity.inputDay.setText(this.activity.year + "-" + this.activity.month + "-" + this.activity.day);
    }
}
