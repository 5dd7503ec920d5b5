/*
 * Dialog button handler for IndexActivity whose only action is cancelling the dialog that was
 * clicked.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class IndexCancelListener implements DialogInterface.OnClickListener {
    final IndexActivity outer;

    IndexCancelListener(IndexActivity indexActivity) {
        this.outer = indexActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
