/*
 * Remove button handler for one playlist row. It stops playback if this song is the current one,
 * removes the song from the player service by its title, then redraws the list.
 */
package cn.mitadex.music_dq;

import android.view.View;

import cn.mitadex.service.PlayerService;
import cn.taldabex.model.Article;

class MusicPlayListItemButtonListener implements View.OnClickListener {

    private final Article item;
	final MusicPlayListAdapter adapter;

    MusicPlayListItemButtonListener(final MusicPlayListAdapter adapter, final Article item) {
        super();
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(final View p1) {
        PlayerService.instance.stopIfCurrent(item);
		PlayerService.instance.removeSong(item.getTitle());
        // The adapter is reached through the playlist activity, so the list is redrawn from the
        // service's updated data.
        adapter.activity.adapter.notifyDataSetChanged();
    }
}
