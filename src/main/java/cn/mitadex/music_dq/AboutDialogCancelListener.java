/*
 * Dialog button handler for the about screen that only cancels the dialog it was clicked in; the
 * stored activity is never read here.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class AboutDialogCancelListener implements DialogInterface.OnClickListener {
    final SettingActivityAbout activity;

    AboutDialogCancelListener(final SettingActivityAbout activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
