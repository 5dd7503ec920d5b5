package cn.mitadex.music_dq;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

import java.util.Calendar;

class ActCityDayWheelListener implements OnWheelChangedListener {
    final ActCityActivity outer;
    private final String[] items;
    private final Calendar calendar;

    ActCityDayWheelListener(ActCityActivity actCityActivity, String[] paramArrayOfString, Calendar calendar) {
        this.outer = actCityActivity;
        this.items = paramArrayOfString;
        this.calendar = calendar;
    }

    @Override
    public void onChanged(WheelView paramWheelView, int oldValue, int i) {
        // i is the newly selected index into items and must stay within its bounds.
        this.outer.day = this.items[i];
        // Calendar fields 2 and 1 are MONTH and YEAR. MONTH counts from 0, so 1 is added.
        // Only parts still null are filled.
        if (this.outer.month == null) {
            this.outer.month = new StringBuilder(String.valueOf(this.calendar.get(2) + 1)).toString();
        }
        if (this.outer.year == null) {
            this.outer.year = new StringBuilder(String.valueOf(this.calendar.get(1))).toString();
        }
        // Parts are joined unpadded with "-", so month "2" and day "5" end the text in "-2-5".
        this.outer.inputDay.setText(new StringBuilder(String.valueOf(this.outer.year)).append("-").append(this.outer.month).append("-").append(this.outer.day).toString());
    }
}
