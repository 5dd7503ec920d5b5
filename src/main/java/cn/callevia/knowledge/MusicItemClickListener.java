/*
 * Plays the tapped track and moves the checked icon to its row: the new row's holder is checked,
 * the previously remembered holder is unchecked, and the new holder becomes
 * MoreCheckImg.currentHolder.
 */
package cn.callevia.knowledge;

import android.view.View;
import android.widget.AdapterView;

class MusicItemClickListener implements AdapterView.OnItemClickListener {
	final MoreCheckImg owner;

	MusicItemClickListener(MoreCheckImg owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The holder comes from the row's tag, which MusicListAdapter.getView sets on every row it
		// creates.
		ViewHolder holder = (ViewHolder) view.getTag();
		owner.addAndPlayMusic(owner.musicArray.optJSONObject(position));
		holder.checkView.setImageResource(R.drawable.cb_checked);
		if(owner.currentHolder!=null)
			owner.currentHolder.checkView.setImageResource(R.drawable.cb_unchecked);
		owner.currentHolder = holder;
	}
}
