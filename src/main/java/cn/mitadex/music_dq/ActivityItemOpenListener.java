/*
 * Per-row click handler whose row index is fixed when the listener is built. A click opens
 * ActivityViewInfo with that Show's getGenre as "title" and its getRegion, as text, as "aid".
 */
package cn.mitadex.music_dq;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import cn.taldabex.model.Show;

class ActivityItemOpenListener implements View.OnClickListener {
	final ActivityView view;
	private final ArrayList<Show> items;
	private final int position;
	
	ActivityItemOpenListener(ActivityView view, ArrayList<Show> items, int index) {
		this.view = view;
		this.items = items;
		this.position = index;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("title", this.items.get(this.position).getGenre());
		intent.putExtra("aid", String.valueOf(this.items.get(this.position).getRegion()));
		intent.setClass(this.view.activity, ActivityViewInfo.class);
        this.view.activity.startActivity(intent);
	}
}
