package cn.mitadex.music_dq;

import android.content.DialogInterface;

class AboutDialogCancelListener implements DialogInterface.OnClickListener {
    final SettingActivityAbout activity;

    AboutDialogCancelListener(final SettingActivityAbout p1) {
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
