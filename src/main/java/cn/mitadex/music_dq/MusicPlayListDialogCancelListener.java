/*
 * Dialog button handler for the playlist screen that only cancels the clicked dialog; the stored
 * activity is not read.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class MusicPlayListDialogCancelListener implements DialogInterface.OnClickListener {
    final MusicPlayListActivity activity;

    MusicPlayListDialogCancelListener(final MusicPlayListActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
