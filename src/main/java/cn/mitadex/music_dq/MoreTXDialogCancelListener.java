package cn.mitadex.music_dq;

import android.content.DialogInterface;

class MoreTXDialogCancelListener implements android.content.DialogInterface.OnClickListener {
    final MoreTXActivity activity;

    MoreTXDialogCancelListener(MoreTXActivity moretxactivity)
    {
        activity = moretxactivity;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        // Only cancels the dialog. The activity reference is never used.
        dialogInterface.cancel();
    }
}
