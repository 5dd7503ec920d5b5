/*
 * Dialog button handler that cancels its dialog, the same as MoreTXDialogCancelListener; the
 * stored activity is not read.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class MoreTXDialogDismissListener implements android.content.DialogInterface.OnClickListener {
    final MoreTXActivity activity;

    MoreTXDialogDismissListener(MoreTXActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
