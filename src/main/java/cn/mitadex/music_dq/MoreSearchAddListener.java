/*
 * Add button handler for one search row that passes its Article to queueSong on the activity
 * owning the adapter.
 */
package cn.mitadex.music_dq;

import android.view.View;

import cn.taldabex.model.Article;

class MoreSearchAddListener
    implements android.view.View.OnClickListener
{
	final MoreSearchAdapter adapter;
	private final Article item;

    MoreSearchAddListener(MoreSearchAdapter adapter, Article item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View view)
    {
    	adapter.activity.queueSong(item);
    }
}
