/*
 * Click handler tied to one song: each tap reaches the activity through the adapter and passes
 * that song to its addSongToPlaylist method.
 */
package cn.mitadex.music_dq;

import android.view.View;

import cn.taldabex.model.Article;

class SongAddClickListener implements View.OnClickListener {
    final AlbumSongAdapter adapter;
    private final Article song;

    SongAddClickListener(AlbumSongAdapter adapter, Article song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.addSongToPlaylist(song);
    }
}
