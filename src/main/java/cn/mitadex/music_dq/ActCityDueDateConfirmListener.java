package cn.mitadex.music_dq;

import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;

class ActCityDueDateConfirmListener implements View.OnClickListener {
    final ActCityActivity activity;
    private final LinearLayout layout;
    private final Calendar calendar;

    ActCityDueDateConfirmListener(ActCityActivity activity, LinearLayout layout, Calendar calendar) {
        this.activity = activity;
        this.layout = layout;
        this.calendar = calendar;
    }

    @Override
    public void onClick(View v) {
        // The picker panel and the month and day wheels are removed from layout.
        this.layout.setVisibility(View.GONE);
        this.activity.mViewCity.setVisibility(View.GONE);
        this.activity.mViewDistrict.setVisibility(View.GONE);
        // If any part is unset, all three are reset to today, overwriting parts already chosen.
        // MONTH counts from 0, so 1 is added.
        if ((this.activity.year == null) || (this.activity.month == null) || (this.activity.day == null)) {
            this.activity.year = String.valueOf(this.calendar.get(Calendar.YEAR));
            this.activity.month = String.valueOf(this.calendar.get(Calendar.MONTH) + 1);
            this.activity.day = String.valueOf(this.calendar.get(Calendar.DAY_OF_MONTH));
            this.activity.inputDay.setText(this.activity.year + "-" + this.activity.month + "-" + this.activity.day);
        }
        // The listener is detached before the year wheel is moved back to item 0, so the chosen
        // year stays.
        this.activity.mViewProvince.removeChangingListener(this.activity.listener);
        this.activity.mViewProvince.setCurrentItem(0);
    }
}
