/*
 * Dialog button handler that only cancels the dialog; unlike WishExitListener, it stops nothing.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class WishExitCancelListener implements DialogInterface.OnClickListener {
    final WishView view;

    WishExitCancelListener(WishView view) {
        this.view = view;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
