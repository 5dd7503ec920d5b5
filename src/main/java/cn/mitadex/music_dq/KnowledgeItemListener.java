/*
 * Handles list taps in KnowledgeActivity by routing on the Song's genre string. "0" or "2" opens
 * KnowledgeActivityInfo and passes the song's explicit flag as "isWeekly". "1" opens
 * ActivityViewInfo, "3" opens AdvActivity, and other values open nothing. Every route sends the
 * album text as "title" and the artist value, as a string, as "aid".
 */
package cn.mitadex.music_dq;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.taldabex.model.Song;

import java.util.ArrayList;

class KnowledgeItemListener implements AdapterView.OnItemClickListener {
    final KnowledgeActivity outer;
    private final ArrayList items;

    KnowledgeItemListener(KnowledgeActivity knowledgeActivity, ArrayList items) {
        this.outer = knowledgeActivity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The row id indexes items, which matches the position for ArrayAdapter-backed lists. The
        // genre string must not be null, since equals is called on it.
        String genre = ((Song) this.items.get((int) id)).getGenre();
        if (!genre.equals("0") && !genre.equals("2")) {
            if (genre.equals("1")) {
                intent.putExtra("title", ((Song) this.items.get((int) id)).getAlbum());
                intent.putExtra("aid", String.valueOf(((Song) this.items.get((int) id)).getArtist()));
                intent.setClass(this.outer.activity, ActivityViewInfo.class);
                this.outer.activity.startActivity(intent);
            } else if (genre.equals("3")) {
                intent.putExtra("title", ((Song) this.items.get((int) id)).getAlbum());
                intent.putExtra("aid", String.valueOf(((Song) this.items.get((int) id)).getArtist()));
                intent.setClass(this.outer.activity, AdvActivity.class);
                this.outer.activity.startActivity(intent);
            }
        } else {
            intent.putExtra("title", ((Song) this.items.get((int) id)).getAlbum());
            intent.putExtra("aid", String.valueOf(((Song) this.items.get((int) id)).getArtist()));
            intent.putExtra("isWeekly", ((Song) this.items.get((int) id)).isExplicit());
            intent.setClass(this.outer.activity, KnowledgeActivityInfo.class);
            this.outer.activity.startActivity(intent);
        }
    }
}
