/*
 * Builds rows for search results. Each getView call inflates a new row and shows the 1-based
 * position and the Article's author text. It also wires the play and add buttons to listeners that
 * carry the row's Article back to MoreSearchActivity through the activity field.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import cn.taldabex.model.Article;

public class MoreSearchAdapter extends ArrayAdapter {
	final MoreSearchActivity activity;
	
	private Activity context;
	int selected = 0;
	
	public MoreSearchAdapter(MoreSearchActivity activity, Activity context, List items, ListView listView) {
		super(context, 0, items);
		
		this.activity = activity;
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row = inflater.inflate(R.layout.music_search_item, null);
		
		TextView indexView = (TextView)row.findViewById(R.id.searchItemIndexView);
		TextView titleView = (TextView)row.findViewById(R.id.searchItemTitleView);
		Button addButton = (Button)row.findViewById(R.id.addButton);
		Button playButton = (Button)row.findViewById(R.id.playButton);
		
		Article article = (Article) getItem(position);
		
		// Positions are 0-based, so the first row shows 1.
		indexView.setText(String.valueOf(position + 1));
		titleView.setText(article.getAuthor());
		
		// Fresh listeners are made for each row, each bound to that row's Article rather than to
		// its position.
		playButton.setOnClickListener(new MoreSearchPlayListener(this, article));
		addButton.setOnClickListener(new MoreSearchAddListener(this, article));
		
		return row;
	}
	
}
