/*
 * Adapter for the playlist screen that builds one row per Article. The title line shows the author
 * text, and the second line is either a fixed playing label on a highlighted background for the
 * loaded song or the song's url text. Each row has a remove button wired to
 * MusicPlayListItemButtonListener. The activity's editing flag decides whether that remove button
 * or the second line is visible.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import cn.taldabex.model.Article;

public class MusicPlayListAdapter extends ArrayAdapter<Article> {
    final MusicPlayListActivity activity;
    int selected = 0;
    private Activity context;

    public MusicPlayListAdapter(MusicPlayListActivity activity, Activity context, List<Article> songs, ListView listView) {
        super(context, 0, songs);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on each call, so the current-song background set below never leaks
        // into a row reused for another song.
        View rowView = inflater.inflate(R.layout.music_playlist_listitem, null);
        TextView titleView = (TextView) rowView.findViewById(R.id.music_list_item_text);
        TextView secondLineView = (TextView) rowView.findViewById(R.id.music_list_item_title_second);
        RelativeLayout rowLayout = (RelativeLayout) rowView.findViewById(R.id.layout_edit_row);
        Button removeButton = (Button) rowView.findViewById(R.id.button_right);

        Article song = getItem(position);
        // Each row gets its own listener holding this song, so a tap on remove targets exactly the
        // tapped row's song.
        removeButton.setOnClickListener(new MusicPlayListItemButtonListener(this, song));

        // The visible title comes from getAuthor, while getTitle is the key the remove and play
        // handlers send to the player service.
        titleView.setText(song.getAuthor());
        // Only a song whose isLoaded is true gets the playing label and the current-song
        // background color.
        if (song.isLoaded()) {
            secondLineView.setText("正在播放");
            rowView.setBackgroundColor(activity.activity.getResources().getColor(R.color.music_playlist_current));
        } else {
            secondLineView.setText(song.getUrl());
        }
        // in edit mode show the remove button instead of the second line
        if (activity.editing) {
            removeButton.setVisibility(View.VISIBLE);
            secondLineView.setVisibility(View.GONE);
        } else {
            removeButton.setVisibility(View.GONE);
            secondLineView.setVisibility(View.VISIBLE);
        }
        return rowView;
    }
}
