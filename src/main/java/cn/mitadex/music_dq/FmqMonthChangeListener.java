/*
 * Records the month picked on the month wheel in the activity's shared selectedMonth field and
 * rewrites dateView as year-month-day, using the selection fields it shares with the other wheel
 * listeners.
 */
package cn.mitadex.music_dq;

import java.util.Calendar;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

/**
 * 月份选择滚轮监听器
 */
class FmqMonthChangeListener implements OnWheelChangedListener {

    final ToolActivityFMQ fmqActivity;
    private final String[] months;
    private final Calendar calendar;

    FmqMonthChangeListener(ToolActivityFMQ fmqActivity, String[] months, Calendar calendar) {
        this.fmqActivity = fmqActivity;
        this.months = months;
        this.calendar = calendar;
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        // months is indexed by the wheel position, so its order must match the wheel's items.
        fmqActivity.selectedMonth = months[newValue];
        // Only the day is filled in here, from calendar's day of month (for example "12"). The
        // year is left as it is.
        if (fmqActivity.selectedDay == null) fmqActivity.selectedDay = calendar.get(Calendar.DAY_OF_MONTH) + "";
        fmqActivity.dateView.setText(fmqActivity.selectedYear + "-" + fmqActivity.selectedMonth + "-" + fmqActivity.selectedDay);
    }
}
