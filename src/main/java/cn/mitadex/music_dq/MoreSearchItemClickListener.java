package cn.mitadex.music_dq;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import cn.taldabex.model.Article;

/**
 * A tap on a search result plays it, as the row's play button does.
 */
class MoreSearchItemClickListener implements AdapterView.OnItemClickListener {
    final MoreSearchActivity activity;
    private final ArrayList items;

    MoreSearchItemClickListener(MoreSearchActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.playSong((Article) items.get(position));
    }
}
