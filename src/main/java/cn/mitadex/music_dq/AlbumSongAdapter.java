/*
 * Renders each song of the album list as a row with a 1-based serial number, the song's getAuthor
 * text as its title, and two buttons. Every call inflates a fresh row and does not reuse
 * convertView. Each button gets a new listener that holds this adapter and the row's Article.
 * Clicks therefore reach the album activity through the adapter's activity field.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import cn.taldabex.model.Article;

public class AlbumSongAdapter extends ArrayAdapter<Article> {
    final AlbumInfoActivity activity;

    private Activity context;
    int position = 0;

    public AlbumSongAdapter(AlbumInfoActivity albumInfoActivity, Activity context, List<Article> songs, ListView view) {
        super(context, 0, songs);
        activity = albumInfoActivity;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the layout parameters that the row's root declares in
        // XML.
        View rowView = inflater.inflate(R.layout.album_detail_list_item, null);
        TextView serial = (TextView) rowView.findViewById(R.id.album_song_serial);
        TextView title = (TextView) rowView.findViewById(R.id.album_song_title);
        Button delete = (Button) rowView.findViewById(R.id.album_song_delete);
        Button play = (Button) rowView.findViewById(R.id.album_song_play);

        final Article song = getItem(position);

        // Positions count from 0, so the first row shows 1 and the tenth shows 10.
        serial.setText(String.valueOf(position + 1));
        title.setText(song.getAuthor());

        play.setOnClickListener(new SongPlayClickListener(AlbumSongAdapter.this, song));
        delete.setOnClickListener(new SongAddClickListener(AlbumSongAdapter.this, song));

        return rowView;
    }
}
