/*
 * Confirm button of the update dialog: downloads from the downloadUrl that UpdateConfigTask stored
 * on the AppUpdater before showing the dialog.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final AppUpdater outer;

    UpdateConfirmListener(AppUpdater appUpdater) {
        this.outer = appUpdater;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int i) {
        this.outer.startUpdateDownload(this.outer.downloadUrl);
    }
}
