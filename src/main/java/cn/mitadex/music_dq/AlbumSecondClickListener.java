package cn.mitadex.music_dq;

import android.view.View;

class AlbumSecondClickListener implements View.OnClickListener {
    final AlbumInfoActivity activity;

    AlbumSecondClickListener(AlbumInfoActivity albumInfoActivity) {
        activity = albumInfoActivity;
    }

    @Override
    public void onClick(View v) {
        activity.playAlbum(activity.items);
    }
}
