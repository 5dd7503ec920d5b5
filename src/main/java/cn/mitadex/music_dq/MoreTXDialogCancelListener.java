/*
 * Dialog button handler that cancels its dialog; the MoreTXActivity it holds is not read in
 * onClick.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class MoreTXDialogCancelListener implements android.content.DialogInterface.OnClickListener {
    final MoreTXActivity activity;

    MoreTXDialogCancelListener(MoreTXActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
