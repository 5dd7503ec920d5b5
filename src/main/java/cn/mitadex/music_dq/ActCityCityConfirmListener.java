/*
 * Confirm button of the city picker. It hides the picker and falls back to the first city when
 * none was chosen. It then frees and resets the shared mViewProvince wheel for the next picker.
 */
package cn.mitadex.music_dq;

import android.view.View;
import android.widget.LinearLayout;

class ActCityCityConfirmListener implements View.OnClickListener {
    final ActCityActivity activity;
    private final LinearLayout layout;
    /**
     * Index-aligned with codes; both must hold at least one entry for the fallback below.
     */
    private final String[] names;
    private final String[] codes;

    ActCityCityConfirmListener(ActCityActivity activity, LinearLayout layout, String[] names, String[] codes) {
        this.activity = activity;
        this.layout = layout;
        this.names = names;
        this.codes = codes;
    }

    public void onClick(View v) {
        this.layout.setVisibility(View.GONE);
        // A cityId of 0 means nothing was picked, so the first entry is taken.
        if (this.activity.cityId == 0) {
            this.activity.inputMonth.setText(this.names[0]);
            // The code is text and must parse as an int, or NumberFormatException is thrown.
            this.activity.cityId = Integer.parseInt(this.codes[0]);
        }
        // The listener is detached before the reset, so moving to item 0 does not reach it.
        this.activity.mViewProvince.removeChangingListener(this.activity.listener);
        this.activity.mViewProvince.setCurrentItem(0);
    }
}
