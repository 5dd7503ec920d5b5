/*
 * Play-all button of the album screen; a tap passes the activity's items list, read at click time,
 * to playAlbum.
 */
package cn.mitadex.music_dq;

import android.view.View;

class AlbumPlayAllClickListener implements View.OnClickListener {
    final AlbumInfoActivity activity;

    AlbumPlayAllClickListener(AlbumInfoActivity albumInfoActivity) {
        activity = albumInfoActivity;
    }

    @Override
    public void onClick(View v) {
        activity.playAlbum(activity.items);
    }
}
