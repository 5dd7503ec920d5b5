package cn.mitadex.music_dq;

import android.view.View;

import cn.taldabex.model.Article;

class SongDeleteClickListener implements View.OnClickListener {
    final AlbumSongAdapter adapter;
    private final Article song;

    SongDeleteClickListener(AlbumSongAdapter albumSongAdapter, Article s) {
        adapter = albumSongAdapter;
        song = s;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.addSongToPlaylist(song);
    }
}
