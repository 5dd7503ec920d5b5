/*
 * Save button handler that calls saveSettings on MoreTXActivity, the same call the save dialog
 * makes.
 */
package cn.mitadex.music_dq;

import android.view.View;

class MoreTXSaveListener implements android.view.View.OnClickListener {
    final MoreTXActivity activity;

    MoreTXSaveListener(MoreTXActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.saveSettings();
    }
}
