/*
 * Adapter for the popup's music list, with one row per entry of MoreCheckImg.musicArray showing
 * the track name and a check icon. The id that is playing when the adapter is built, taken from
 * PlayerService.instance, decides which row starts checked. It is not refreshed afterwards; later
 * taps update the icons through MusicItemClickListener. Rows reuse views through the ViewHolder
 * stored as each view's tag.
 */
package cn.callevia.knowledge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mitadex.service.PlayerService;

import org.json.JSONObject;

class MusicListAdapter extends BaseAdapter {

	final MoreCheckImg owner;
	private String playingId;

	public MusicListAdapter(MoreCheckImg owner) {
		this.owner = owner;
		// Captured once at construction; stays null when there is no player instance or it is not
		// playing, so every row then shows unchecked.
		if(PlayerService.instance!=null && PlayerService.instance.playing)
			playingId = PlayerService.instance.currentId;
	}
	
	@Override
	public int getCount() {
		return owner.musicArray.length();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New views get a holder stored as their tag and recycled views reuse it;
		// MusicItemClickListener also finds a tapped row's holder this way.
		if ((convertView == null)) {
			holder = new ViewHolder(owner);
			convertView = LayoutInflater.from(owner.activity).inflate(
					R.layout.list_item_music, parent, false);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.playlist_title);
			holder.checkView = (ImageView) convertView
					.findViewById(R.id.cb_check_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		JSONObject music = owner.musicArray.optJSONObject(position);
		holder.nameView.setText(music.optString("f_name"));
		holder.id = music.optInt("f_id");

		// f_id is read as an int and compared as a string; e.g. f_id 42 matches a playing id of
		// "42". optInt gives 0 for a missing or non-numeric id.
		if(playingId!=null && playingId.equals(holder.id+""))
			holder.checkView.setImageResource(R.drawable.cb_checked);
		else 
			holder.checkView.setImageResource(R.drawable.cb_unchecked);

		return convertView;
	}
}
