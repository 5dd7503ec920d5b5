/*
 * Tracks the city wheel. While cityMode is on, each new position writes that city's name into
 * inputMonth and its parsed code into cityId; the confirm listener treats a cityId of 0 as no
 * choice.
 */
package cn.mitadex.music_dq;

import cn.taldabex.library.OnWheelChangedListener;
import cn.taldabex.library.WheelView;

class ActCityCityWheelListener implements OnWheelChangedListener {
    final ActCityActivity activity;
    private final String[] names;
    private final String[] codes;

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (this.activity.cityMode) {
            this.activity.inputMonth.setText(this.names[newValue]);
            // names and codes must be index-aligned, and a code that is not numeric throws
            // NumberFormatException.
            this.activity.cityId = Integer.parseInt(this.codes[newValue]);
        }

    }

    ActCityCityWheelListener(ActCityActivity activity, String[] names, String[] codes) {
        this.activity = activity;
        this.names = names;
        this.codes = codes;
    }
}
