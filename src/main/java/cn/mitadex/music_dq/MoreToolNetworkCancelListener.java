/*
 * Dialog button handler that only cancels its dialog; the MoreToolActivity it stores is not read
 * in onClick.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class MoreToolNetworkCancelListener implements DialogInterface.OnClickListener {
    final MoreToolActivity activity;

    MoreToolNetworkCancelListener(MoreToolActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
