/*
 * OK button handler for the cache-cleared notice; it only cancels the dialog, and the stored task
 * is never read.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class SettingCacheClearDialogListener implements DialogInterface.OnClickListener {
    final SettingCacheClearTask task;

    SettingCacheClearDialogListener(final SettingCacheClearTask task) {
        super();
        this.task = task;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
