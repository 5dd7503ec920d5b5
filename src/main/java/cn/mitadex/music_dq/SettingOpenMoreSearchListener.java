/*
 * Settings row handler that opens MoreSearchActivity through an explicit intent built on the
 * Android activity held by the settings activity.
 */
package cn.mitadex.music_dq;

import android.content.Intent;
import android.view.View;

class SettingOpenMoreSearchListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingOpenMoreSearchListener(final SettingActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View p1) {
        final Intent intent = new Intent();
        intent.setClass(activity.activity, MoreSearchActivity.class);
        activity.activity.startActivity(intent);
    }
}
