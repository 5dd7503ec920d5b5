/*
 * Stateless dialog button handler that only cancels the dialog it belongs to.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class MoreTXAlertCancelListener implements android.content.DialogInterface.OnClickListener {
    MoreTXAlertCancelListener()
    {
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
