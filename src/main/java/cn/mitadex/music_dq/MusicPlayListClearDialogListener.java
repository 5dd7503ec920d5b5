/*
 * OK button handler of the playlist-cleared notice; it only cancels the dialog, and the stored
 * clear listener is never read.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class MusicPlayListClearDialogListener implements DialogInterface.OnClickListener {
    final MusicPlayListClearListener parent;

    MusicPlayListClearDialogListener(final MusicPlayListClearListener parent) {
        super();
        this.parent = parent;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
