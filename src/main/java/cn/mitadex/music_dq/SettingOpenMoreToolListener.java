/*
 * Settings row handler that opens MoreToolActivity through an explicit intent built on the Android
 * activity held by the settings activity.
 */
package cn.mitadex.music_dq;

import android.content.Intent;
import android.view.View;

class SettingOpenMoreToolListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingOpenMoreToolListener(final SettingActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View p1) {
        final Intent intent = new Intent();
        intent.setClass(activity.activity, MoreToolActivity.class);
        activity.activity.startActivity(intent);
    }
}
