package cn.mitadex.music_dq;

import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;

class ActCityDueDateConfirmListener implements View.OnClickListener {
    final ActCityActivity outer;
    private final LinearLayout layout;
    private final Calendar calendar;

    ActCityDueDateConfirmListener(ActCityActivity actCityActivity, LinearLayout linearLayout, Calendar calendar) {
        this.outer = actCityActivity;
        this.layout = linearLayout;
        this.calendar = calendar;
    }

    @Override
    public void onClick(View paramView) {
        // 8 is View.GONE, so the picker panel and the month and day wheels are removed from
        // layout.
        this.layout.setVisibility(8);
        this.outer.mViewCity.setVisibility(8);
        this.outer.mViewDistrict.setVisibility(8);
        // If any part is unset, all three are reset to today, overwriting parts already chosen.
        // Calendar fields 1, 2 and 5 are YEAR, MONTH (from 0, so 1 is added) and DAY_OF_MONTH.
        if ((this.outer.year == null) || (this.outer.month == null) || (this.outer.day == null)) {
            this.outer.year = new StringBuilder(String.valueOf(this.calendar.get(1))).toString();
            this.outer.month = new StringBuilder(String.valueOf(this.calendar.get(2) + 1)).toString();
            this.outer.day = new StringBuilder(String.valueOf(this.calendar.get(5))).toString();
            this.outer.inputDay.setText(new StringBuilder(String.valueOf(this.outer.year)).append("-").append(this.outer.month).append("-").append(this.outer.day).toString());
        }
        // The listener is detached before the year wheel is moved back to item 0, so the chosen
        // year stays.
        this.outer.mViewProvince.removeChangingListener(this.outer.listener);
        this.outer.mViewProvince.setCurrentItem(0);
    }
}
