package cn.mitadex.music_dq;

import android.content.DialogInterface;

class MoreSearchDialogCancelListener implements android.content.DialogInterface.OnClickListener {
    final MoreSearchActivity activity;

    MoreSearchDialogCancelListener(MoreSearchActivity moresearchactivity)
    {
        activity = moresearchactivity;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        // cancel() dismisses the dialog and also fires any cancel listener attached to it.
        dialogInterface.cancel();
    }
}
