/*
 * Adds the row's song, fixed when the row was built, to the album activity's queue through the
 * adapter that created the row.
 */
package cn.mitadex.music_dq;

import android.view.View;

import cn.taldabex.model.Article;

class SongPlayClickListener implements View.OnClickListener {
    final AlbumSongAdapter adapter;
    private final Article song;

    SongPlayClickListener(AlbumSongAdapter adapter, Article song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.addSongToQueue(song);
    }
}
