/*
 * Update dialog button handler for AppUpdater that only cancels the dialog, leaving the update
 * undownloaded.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
    final AppUpdater outer;

    UpdateCancelListener(AppUpdater appUpdater) {
        this.outer = appUpdater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
