/*
 * Opens AlbumInfoActivity for a tapped grid item, passing the Playback's artist text as "title"
 * and its position value, as a string, as "aid".
 */
package cn.mitadex.music_dq;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.taldabex.model.Playback;

import java.util.ArrayList;

class IndexItemClickListener implements AdapterView.OnItemClickListener {
    final IndexActivity outer;
    private final ArrayList items;

    IndexItemClickListener(IndexActivity indexActivity, ArrayList items) {
        this.outer = indexActivity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The row id indexes the list. With an ArrayAdapter it equals the position, because
        // ArrayAdapter.getItemId returns the position.
        intent.putExtra("title", ((Playback) this.items.get((int) id)).getArtist());
        intent.putExtra("aid", String.valueOf(((Playback) this.items.get((int) id)).getPosition()));
        intent.setClass(outer.activity, AlbumInfoActivity.class);
        this.outer.activity.startActivity(intent);
    }
}
