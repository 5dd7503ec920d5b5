/*
 * List adapter that draws each Chapter into an activity_view_cell row. It puts getTitle in the
 * title field and getLink, with no label, in the address field.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import cn.taldabex.model.Chapter;

public class WishListAdapter extends ArrayAdapter<Chapter> {
    private Activity activity;
    int selectedIndex = 0;
    final WishView view;

    public WishListAdapter(WishView view, Activity activity, List<Chapter> data, ListView mListView) {
        // Resource id 0 is never read, since getView supplies every row.
        super(activity, 0, data);
        this.view = view;
        this.activity = activity;
    }

    /**
     * Inflates a fresh row on every call and never reuses convertView. It shares the events
     * list's row layout.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because the parent is null, the layout parameters of the XML root are dropped for each
        // row.
        convertView = inflater.inflate(R.layout.activity_view_cell, null);
        TextView content = (TextView) convertView.findViewById(R.id.activity_title);
        TextView tag1 = (TextView) convertView.findViewById(R.id.activity_address);
        TextView tag2 = (TextView) convertView.findViewById(R.id.activity_time);
        Chapter item = (Chapter) getItem(position);
        content.setText(item.getTitle());
        tag1.setText(item.getLink());
        // Wishes supply no third value, so this field is always set to empty text.
        tag2.setText("");
        return convertView;
    }
}
