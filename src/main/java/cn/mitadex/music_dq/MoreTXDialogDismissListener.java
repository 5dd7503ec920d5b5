package cn.mitadex.music_dq;

import android.content.DialogInterface;

class MoreTXDialogDismissListener implements android.content.DialogInterface.OnClickListener {
    final MoreTXActivity activity;

    MoreTXDialogDismissListener(MoreTXActivity moretxactivity)
    {
        activity = moretxactivity;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        // Calls cancel rather than dismiss, so any cancel listener on the dialog also runs.
        dialogInterface.cancel();
    }
}
