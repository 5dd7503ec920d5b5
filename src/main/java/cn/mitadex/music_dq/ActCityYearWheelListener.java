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
        if (this.activity.pregnancyMode) {
            this.activity.year = this.names[newValue];
            if (this.activity.month == null) {
                this.activity.month = new StringBuilder(String.valueOf(this.calendar.get(2) + 1)).toString();
            }
            if (this.activity.day == null) {
                this.activity.day = new StringBuilder(String.valueOf(this.calendar.get(5))).toString();
            }
            // Year, month and day are joined with hyphens, with no zero padding.
            this.activity.inputDay.setText(new StringBuilder(String.valueOf(this.activity.year)).append("-").append(this.activity.month).append("-").append(this.activity.day).toString());
        }

    }

    ActCityYearWheelListener(ActCityActivity activity, String[] names, Calendar calendar) {
        this.activity = activity;
        this.names = names;
        this.calendar = calendar;
    }
}
