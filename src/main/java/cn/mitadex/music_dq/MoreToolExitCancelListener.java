/*
 * Dialog button handler that only cancels the clicked dialog; the stored tool activity is not read
 * here.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class MoreToolExitCancelListener implements DialogInterface.OnClickListener {
    final MoreToolActivity activity;

    MoreToolExitCancelListener(final MoreToolActivity activity) {
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
