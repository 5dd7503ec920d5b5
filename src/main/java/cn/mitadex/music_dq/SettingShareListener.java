/*
 * Share button handler that starts a new SettingShareTask per tap; the task ignores the
 * empty-string argument.
 */
package cn.mitadex.music_dq;

import android.view.View;

class SettingShareListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingShareListener(final SettingActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View p1) {
        new SettingShareTask(activity).execute(new String[]{""});
    }
}
