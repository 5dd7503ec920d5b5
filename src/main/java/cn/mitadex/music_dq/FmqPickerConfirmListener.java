/*
 * Closes the date picker when its confirm button is tapped. It hides the picker layout and the
 * month and day wheels, and falls back to calendar's full date when the selection is incomplete.
 * It then detaches the given change listener from the year wheel. It writes the same selectedYear,
 * selectedMonth, selectedDay and dateView that the wheel listeners update.
 */
package cn.mitadex.music_dq;

import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

/**
 * 确定按钮监听器
 */
class FmqPickerConfirmListener implements View.OnClickListener {

    final ToolActivityFMQ fmqActivity;
    private final LinearLayout pickerLayout;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final Calendar calendar;
    private final WheelView yearWheel;
    /**
     * Kept so that this exact instance can be passed to removeChangingListener on confirm.
     */
    private final OnWheelChangedListener changeListener;

    FmqPickerConfirmListener(ToolActivityFMQ fmqActivity, LinearLayout pickerLayout, WheelView monthWheel, WheelView dayWheel, Calendar calendar, WheelView yearWheel, OnWheelChangedListener changeListener) {
        this.fmqActivity = fmqActivity;
        this.pickerLayout = pickerLayout;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        this.calendar = calendar;
        this.yearWheel = yearWheel;
        this.changeListener = changeListener;
    }

    @Override
    public void onClick(View confirmBtn) {
        // The year wheel is not hidden here; only the layout and the month and day wheels are.
        pickerLayout.setVisibility(View.GONE);
        monthWheel.setVisibility(View.GONE);
        dayWheel.setVisibility(View.GONE);

        // 未选择完整日期时使用当前日期
        if (fmqActivity.selectedYear == null || fmqActivity.selectedMonth == null || fmqActivity.selectedDay == null) {
            // If even one part is null, all three parts are replaced. A year picked without a
            // month and a day is therefore overwritten by calendar's year.
            fmqActivity.selectedYear = calendar.get(Calendar.YEAR) + "";
            // Calendar months count from 0, so the +1 turns December (11) into "12".
            fmqActivity.selectedMonth = (calendar.get(Calendar.MONTH) + 1) + "";
            fmqActivity.selectedDay = calendar.get(Calendar.DAY_OF_MONTH) + "";

            // The label is rewritten only on this path. Otherwise it already shows what the wheel
            // listeners last wrote.
            fmqActivity.dateView.setText(fmqActivity.selectedYear + "-" + fmqActivity.selectedMonth + "-" + fmqActivity.selectedDay);
        }
        // Detaching changeListener stops it from reacting to the year wheel after the picker is
        // confirmed.
        yearWheel.removeChangingListener(changeListener);
    }
}
