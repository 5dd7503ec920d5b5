package cn.mitadex.music_dq;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.taldabex.model.Song;

import java.util.ArrayList;

/**
 * List click handler. It looks items up by row id, which matches position only while the adapter's
 * ids equal positions.
 */
class KnowledgeItemListener implements AdapterView.OnItemClickListener {
    final KnowledgeActivity outer;
    private final ArrayList items;

    KnowledgeItemListener(KnowledgeActivity knowledgeActivity, ArrayList arraylist) {
        this.outer = knowledgeActivity;
        this.items = arraylist;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long paramLong) {
        Intent localIntent = new Intent();
        // Genre selects the screen: "0" or "2" open KnowledgeActivityInfo, "1" opens
        // ActivityViewInfo, and "3" opens AdvActivity. Any other value starts nothing.
        String str = ((Song) this.items.get((int) paramLong)).getGenre();
        if (!str.equals("0") && !str.equals("2")) {
            if (str.equals("1")) {
                localIntent.putExtra("title", ((Song) this.items.get((int) paramLong)).getAlbum());
                localIntent.putExtra("aid", new StringBuilder(String.valueOf(((Song) this.items.get((int) paramLong)).getArtist())).toString());
                localIntent.setClass(this.outer.activity, ActivityViewInfo.class);
                this.outer.activity.startActivity(localIntent);
            } else if (str.equals("3")) {
                localIntent.putExtra("title", ((Song) this.items.get((int) paramLong)).getAlbum());
                localIntent.putExtra("aid", new StringBuilder(String.valueOf(((Song) this.items.get((int) paramLong)).getArtist())).toString());
                localIntent.setClass(this.outer.activity, AdvActivity.class);
                this.outer.activity.startActivity(localIntent);
            }
        } else {
            // Album goes out as "title" and artist as "aid". isExplicit() is sent as "isWeekly"
            // only on this route.
            localIntent.putExtra("title", ((Song) this.items.get((int) paramLong)).getAlbum());
            localIntent.putExtra("aid", new StringBuilder(String.valueOf(((Song) this.items.get((int) paramLong)).getArtist())).toString());
            localIntent.putExtra("isWeekly", ((Song) this.items.get((int) paramLong)).isExplicit());
            localIntent.setClass(this.outer.activity, KnowledgeActivityInfo.class);
            this.outer.activity.startActivity(localIntent);
        }
    }
}
