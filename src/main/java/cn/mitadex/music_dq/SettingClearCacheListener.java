/*
 * Cache button handler that starts a new SettingCacheClearTask on each tap; the task ignores the
 * single empty-string argument.
 */
package cn.mitadex.music_dq;

import android.view.View;

class SettingClearCacheListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingClearCacheListener(final SettingActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View p1) {
        new SettingCacheClearTask(activity).execute(new String[]{""});
    }
}
