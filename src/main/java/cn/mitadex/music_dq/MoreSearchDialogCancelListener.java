/*
 * Dialog button handler that only cancels the dialog; the stored MoreSearchActivity is not read in
 * onClick.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class MoreSearchDialogCancelListener implements android.content.DialogInterface.OnClickListener {
    final MoreSearchActivity activity;

    MoreSearchDialogCancelListener(MoreSearchActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int which)
    {
        dialogInterface.cancel();
    }
}
