/*
 * Confirm button of the date picker. It hides the panel and the month and day wheels, and makes
 * sure year, month and day are all set. It then frees the shared mViewProvince wheel and moves it
 * back to its first item.
 */
package cn.mitadex.music_dq;

import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;

class ActCityDueDateConfirmListener implements View.OnClickListener {
    final ActCityActivity outer;
    private final LinearLayout layout;
    /**
     * Read only, as the source of the fallback date when the user left a part unpicked.
     */
    private final Calendar calendar;

    ActCityDueDateConfirmListener(ActCityActivity actCityActivity, LinearLayout layout, Calendar calendar) {
        this.outer = actCityActivity;
        this.layout = layout;
        this.calendar = calendar;
    }

    @Override
    public void onClick(View v) {
        // The picker panel and the month and day wheels are removed from layout.
        this.layout.setVisibility(View.GONE);
        // mViewProvince stays visible here, because it is the wheel shared with the other pickers.
        this.outer.mViewCity.setVisibility(View.GONE);
        this.outer.mViewDistrict.setVisibility(View.GONE);
        // If any part is unset, all three are reset to today, overwriting parts already chosen.
        // MONTH counts from 0, so 1 is added.
        if ((this.outer.year == null) || (this.outer.month == null) || (this.outer.day == null)) {
            // For example, if the year and month were picked but not the day, all three become the
            // calendar's values, so the picked year and month are lost.
            this.outer.year = String.valueOf(this.calendar.get(Calendar.YEAR));
            this.outer.month = String.valueOf(this.calendar.get(Calendar.MONTH) + 1);
            this.outer.day = String.valueOf(this.calendar.get(Calendar.DAY_OF_MONTH));
            // The text is rewritten only in this branch; otherwise the wheel listeners have
            // already written it.
            this.outer.inputDay.setText(this.outer.year + "-" + this.outer.month + "-" + this.outer.day);
        }
        // The listener is detached before the year wheel is moved back to item 0, so the chosen
        // year stays.
        this.outer.mViewProvince.removeChangingListener(this.outer.listener);
        this.outer.mViewProvince.setCurrentItem(0);
    }
}
