/*
 * Records the day picked on the day wheel in the activity's shared selectedDay field and refreshes
 * dateView. The selected year, month and day fields are shared with the month, year and confirm
 * listeners.
 */
package cn.mitadex.music_dq;

import java.util.Calendar;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

/**
 * 日期选择滚轮监听器
 */
class FmqDayChangeListener implements OnWheelChangedListener {

    final ToolActivityFMQ fmqActivity;
    private final String[] days;
    private final Calendar calendar;

    FmqDayChangeListener(ToolActivityFMQ fmqActivity, String[] days, Calendar calendar) {
        this.fmqActivity = fmqActivity;
        this.days = days;
        this.calendar = calendar;
    }

    /**
     * Fills month and year from calendar when unset, then writes the year-month-day label into
     * dateView.
     */
    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        // newValue is the wheel index, so days must list the same items in the same order as the
        // wheel. An index past the array's end throws.
        fmqActivity.selectedDay = days[newValue];
        // The +1 is needed because Calendar.MONTH counts from 0: March is 2 and is stored as "3".
        if (fmqActivity.selectedMonth == null) fmqActivity.selectedMonth = (calendar.get(Calendar.MONTH) + 1) + "";
        if (fmqActivity.selectedYear == null) fmqActivity.selectedYear = calendar.get(Calendar.YEAR) + "";
        fmqActivity.dateView.setText(fmqActivity.selectedYear + "-" + fmqActivity.selectedMonth + "-" + fmqActivity.selectedDay);
    }
}
