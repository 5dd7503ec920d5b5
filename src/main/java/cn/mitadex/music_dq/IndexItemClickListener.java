package cn.mitadex.music_dq;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.taldabex.model.Playback;

import java.util.ArrayList;

class IndexItemClickListener implements AdapterView.OnItemClickListener {
    final IndexActivity outer;
    private final ArrayList items;

    IndexItemClickListener(IndexActivity indexActivity, ArrayList arraylist) {
        this.outer = indexActivity;
        this.items = arraylist;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long paramLong) {
        Intent localIntent = new Intent();
        // Items are looked up by row id, not position; the two agree only while the adapter's ids
        // equal list positions. "aid" carries getPosition() as decimal text.
        localIntent.putExtra("title", ((Playback) this.items.get((int) paramLong)).getArtist());
        localIntent.putExtra("aid", new StringBuilder(String.valueOf(((Playback) this.items.get((int) paramLong)).getPosition())).toString());
        localIntent.setClass(outer.activity, AlbumInfoActivity.class);
        this.outer.activity.startActivity(localIntent);
    }
}
