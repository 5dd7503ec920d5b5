/*
 * Builds one text row per Song for KnowledgeActivity's list. Each row shows the album text, with a
 * fixed bracketed prefix added in front when the song's explicit flag is set.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.taldabex.model.Song;

import java.util.List;

	public class KnowledgeListAdapter extends ArrayAdapter<Song> {
	    private Activity activity;
	    final KnowledgeActivity outer;
	    int selectedIndex = 0;

	    public KnowledgeListAdapter(KnowledgeActivity knowledgeActivity, Activity act, List<Song> objects,
	                                ListView listView) {
	        super(act, 0, objects);
	        this.outer = knowledgeActivity;
	        this.activity = act;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        // A new row is inflated per call; convertView is ignored.
	        View itemView = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.knwonledge_list_item, null);
	        TextView titleView = (TextView) itemView.findViewById(R.id.knowledge_title);
	        Song song = getItem(position);
	        // KnowledgeItemListener passes this same flag on as "isWeekly", so rows with the
	        // prefix are the ones opened with isWeekly true.
	        if (song.isExplicit()) {
	            titleView.setText("【怀孕周期】" + song.getAlbum());
	        } else {
	            titleView.setText(song.getAlbum());
	        }
	        return itemView;
	    }
	}
