package cn.mitadex.music_dq;

import android.content.Intent;
import android.view.View;

class SettingOpenAboutListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingOpenAboutListener(final SettingActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Starts SettingActivityAbout from the activity held in activity.activity; no extras are
     * passed.
     */
    public void onClick(final View p1) {
        final Intent intent = new Intent();
        intent.setClass(activity.activity, SettingActivityAbout.class);
        activity.activity.startActivity(intent);
    }
}
