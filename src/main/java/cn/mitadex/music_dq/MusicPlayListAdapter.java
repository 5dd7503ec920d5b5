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

    public MusicPlayListAdapter(MusicPlayListActivity activity, Activity context, List<Article> resource, ListView listView) {
        super(context, 0, resource);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each row is freshly inflated, so a highlight set for the playing song never carries over
        // to other rows.
        View rowView = inflater.inflate(R.layout.music_playlist_listitem, null);
        TextView textViewT = (TextView) rowView.findViewById(R.id.music_list_item_text);
        TextView textView = (TextView) rowView.findViewById(R.id.music_list_item_title_second);
        RelativeLayout rowLayout = (RelativeLayout) rowView.findViewById(R.id.layout_edit_row);
        Button button = (Button) rowView.findViewById(R.id.button_right);

        Article a = getItem(position);
        // The remove button is bound to this row's own article.
        button.setOnClickListener(new MusicPlayListItemButtonListener(this, a));

        textViewT.setText(a.getAuthor());
        // isLoaded marks the song now playing: the fixed label and background colour replace the
        // url line.
        if (a.isLoaded()) {
            textView.setText("正在播放");
            rowView.setBackgroundColor(activity.activity.getResources().getColor(R.color.music_playlist_current));
        } else {
            textView.setText(a.getUrl());
        }
        // in edit mode show the remove button instead of the second line
        if (activity.loaded) {
            button.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        }
        return rowView;
    }
}
