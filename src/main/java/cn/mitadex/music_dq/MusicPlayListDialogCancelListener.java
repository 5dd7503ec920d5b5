package cn.mitadex.music_dq;

import android.content.DialogInterface;

class MusicPlayListDialogCancelListener implements DialogInterface.OnClickListener {
    final MusicPlayListActivity activity;

    MusicPlayListDialogCancelListener(final MusicPlayListActivity p1) {
        super();
        this.activity = p1;
    }

    /**
     * Negative-button handler: cancel() dismisses the dialog and changes nothing else.
     */
    public void onClick(final DialogInterface p1, final int p2) {
        p1.cancel();
    }
}
