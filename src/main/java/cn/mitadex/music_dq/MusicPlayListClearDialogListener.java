package cn.mitadex.music_dq;

import android.content.DialogInterface;

class MusicPlayListClearDialogListener implements DialogInterface.OnClickListener {
    final MusicPlayListClearListener parent;

    MusicPlayListClearDialogListener(final MusicPlayListClearListener p1) {
        super();
        this.parent = p1;
    }

    /**
     * OK button of the cleared-playlist notice; cancel() only dismisses it.
     */
    public void onClick(final DialogInterface p1, final int p2) {
        p1.cancel();
    }
}
