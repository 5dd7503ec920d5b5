package cn.mitadex.music_dq;

import android.content.DialogInterface;

class MoreToolNetworkCancelListener implements android.content.DialogInterface.OnClickListener {
    final MoreToolActivity activity;

    MoreToolNetworkCancelListener(MoreToolActivity moretoolactivity)
    {
        activity = moretoolactivity;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        // Only cancels the dialog. The activity reference is never used.
        dialogInterface.cancel();
    }
}
