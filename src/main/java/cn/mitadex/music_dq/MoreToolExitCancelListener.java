package cn.mitadex.music_dq;

import android.content.DialogInterface;

class MoreToolExitCancelListener implements DialogInterface.OnClickListener {
    final MoreToolActivity activity;

    MoreToolExitCancelListener(final MoreToolActivity p1) {
        super();
        this.activity = p1;
    }

    /**
     * Dismisses the dialog with cancel(), so any cancel listener set on it also runs.
     */
    public void onClick(final DialogInterface p1, final int p2) {
        p1.cancel();
    }
}
