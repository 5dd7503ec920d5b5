/*
 * Opens the city and due-date screen, ActCityActivity, from settings through an explicit intent,
 * passing a back extra set to true.
 */
package cn.mitadex.music_dq;

import android.content.Intent;
import android.view.View;

class SettingOpenCityListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingOpenCityListener(final SettingActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View p1) {
        final Intent intent = new Intent();
        intent.setClass(activity.activity, ActCityActivity.class);
        intent.putExtra("back", true);
        activity.activity.startActivity(intent);
    }
}
