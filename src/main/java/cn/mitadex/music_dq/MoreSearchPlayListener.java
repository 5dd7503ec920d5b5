/*
 * Play button handler for one search row that passes its Article to playSong on the activity
 * owning the adapter.
 */
package cn.mitadex.music_dq;

import android.view.View;

import cn.taldabex.model.Article;

class MoreSearchPlayListener
    implements android.view.View.OnClickListener
{
	final MoreSearchAdapter adapter;
	private final Article item;

    MoreSearchPlayListener(MoreSearchAdapter adapter, Article item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View view)
    {
    	adapter.activity.playSong(item);
    }
}
