/*
 * A dialog button listener that closes the dialog by cancelling it. Cancelling also fires any
 * cancel listener set on that dialog.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener{
    final AlbumInfoActivity activity;

    DialogCancelListener(AlbumInfoActivity albumInfoActivity) {
        activity = albumInfoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
