package cn.mitadex.music_dq;

import android.view.View;

class AlbumFirstClickListener implements View.OnClickListener {
    final AlbumInfoActivity activity;

    AlbumFirstClickListener(AlbumInfoActivity albumInfoActivity) {
        activity = albumInfoActivity;
    }

    @Override
    public void onClick(View v) {
        activity.addAlbumToPlaylist(activity.items);
    }
}
