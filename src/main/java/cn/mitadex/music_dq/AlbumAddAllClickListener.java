/*
 * Add-all button of the album screen; a tap passes the activity's items list, read at click time,
 * to addAlbumToPlaylist.
 */
package cn.mitadex.music_dq;

import android.view.View;

class AlbumAddAllClickListener implements View.OnClickListener {
    final AlbumInfoActivity activity;

    AlbumAddAllClickListener(AlbumInfoActivity albumInfoActivity) {
        activity = albumInfoActivity;
    }

    @Override
    public void onClick(View v) {
        activity.addAlbumToPlaylist(activity.items);
    }
}
