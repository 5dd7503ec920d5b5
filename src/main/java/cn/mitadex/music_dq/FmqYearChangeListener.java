/*
 * Records the year picked on the year wheel and refreshes dateView, but only while the activity's
 * pickerEnabled flag is set. Any missing month or day is filled in from calendar.
 */
package cn.mitadex.music_dq;

import java.util.Calendar;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

/**
 * 年份选择滚轮监听器
 */
class FmqYearChangeListener implements OnWheelChangedListener {

    final ToolActivityFMQ fmqActivity;
    private final String[] years;
    private final Calendar calendar;

    FmqYearChangeListener(ToolActivityFMQ fmqActivity, String[] years, Calendar calendar) {
        this.fmqActivity = fmqActivity;
        this.years = years;
        this.calendar = calendar;
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        // When pickerEnabled is false, the wheel still moves but nothing is stored or shown.
        if (fmqActivity.pickerEnabled) {
            // years is indexed by wheel position, so its order must match the wheel's items.
            fmqActivity.selectedYear = years[newValue];
            // +1 because Calendar.MONTH starts at 0: January is 0 and is stored as "1".
            if (fmqActivity.selectedMonth == null) fmqActivity.selectedMonth = (calendar.get(Calendar.MONTH) + 1) + "";
            if (fmqActivity.selectedDay == null) fmqActivity.selectedDay = calendar.get(Calendar.DAY_OF_MONTH) + "";

            fmqActivity.dateView.setText(fmqActivity.selectedYear + "-" + fmqActivity.selectedMonth + "-" + fmqActivity.selectedDay);
        }
    }
}
