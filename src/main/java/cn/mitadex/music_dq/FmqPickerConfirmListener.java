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
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final Calendar calendar;
    private final WheelView dayWheel;
    private final OnWheelChangedListener changeListener;

    FmqPickerConfirmListener(ToolActivityFMQ fmqActivity, LinearLayout pickerLayout, WheelView yearWheel, WheelView monthWheel, Calendar calendar, WheelView dayWheel, OnWheelChangedListener changeListener) {
        this.fmqActivity = fmqActivity;
        this.pickerLayout = pickerLayout;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.calendar = calendar;
        this.dayWheel = dayWheel;
        this.changeListener = changeListener;
    }

    @Override
    public void onClick(View confirmBtn) {
        // The day wheel is not hidden here; only the layout and the year and month wheels are.
        pickerLayout.setVisibility(View.GONE);
        yearWheel.setVisibility(View.GONE);
        monthWheel.setVisibility(View.GONE);

        // 未选择完整日期时使用当前日期
        if (fmqActivity.selectedYear == null || fmqActivity.selectedMonth == null || fmqActivity.selectedDay == null) {
            // All three parts are replaced together, so a partial pick is dropped rather than
            // mixed with the calendar's values.
            fmqActivity.selectedYear = calendar.get(Calendar.YEAR) + "";
            fmqActivity.selectedMonth = (calendar.get(Calendar.MONTH) + 1) + "";
            fmqActivity.selectedDay = calendar.get(Calendar.DAY_OF_MONTH) + "";

            fmqActivity.bloodTypeView.setText(fmqActivity.selectedYear + "-" + fmqActivity.selectedMonth + "-" + fmqActivity.selectedDay);
        }
        // Detaching changeListener stops it from reacting to the day wheel after the picker is
        // confirmed.
        dayWheel.removeChangingListener(changeListener);
    }
}
