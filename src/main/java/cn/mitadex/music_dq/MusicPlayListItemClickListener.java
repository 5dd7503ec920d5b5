/*
 * Row tap handler for the playlist. It sends a broadcast with action cn.mitadex.service and msg
 * playZDMusicById, asking the player side to play the tapped song, whose title is passed as the id
 * extra.
 */
package cn.mitadex.music_dq;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import cn.taldabex.model.Article;

class MusicPlayListItemClickListener implements AdapterView.OnItemClickListener {
    final MusicPlayListActivity activity;
	private final ArrayList items;

    MusicPlayListItemClickListener(final MusicPlayListActivity activity, ArrayList items) {
        super();
        this.activity = activity;
        this.items=items;
    }

	public void onItemClick(AdapterView parent, View view, int position, long id) {    

    	Intent intent = new Intent();
		intent.setAction("cn.mitadex.service");
		intent.putExtra("msg", "playZDMusicById");
		// The row id, not the position, indexes items, so ids must match list positions. For
		// example, tapping the row with id 2 plays items.get(2).
		Article song= (Article) items.get((int)id);
		
		intent.putExtra("id", song.getTitle());
		activity.activity.sendBroadcast(intent);
    }
}
