/*
 * Dialog button handler for IndexActivity that only cancels the dialog it belongs to when pressed.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class IndexDismissListener implements DialogInterface.OnClickListener {
    final IndexActivity outer;

    IndexDismissListener(IndexActivity indexActivity) {
        this.outer = indexActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
