/*
 * List adapter that draws each Book into an activity_view_cell row. getAuthor fills the title
 * field, and getSummary and getPublisher fill the address and time fields after fixed label
 * prefixes.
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

import java.util.List;

import cn.taldabex.model.Book;

public class ActivityListAdapter extends ArrayAdapter<Book> {
	private Activity activity;
	int selectedIndex = 0;
	final ActivityView view;
	
	public ActivityListAdapter(ActivityView view, Activity activity, List<Book> data, ListView mListView) {
		// Resource id 0 is never used, because getView is overridden and inflates its own layout.
		super(activity, 0, data);
		this.view = view;
		this.activity = activity;
	}
	
	/**
	 * Builds a new row on every call and ignores convertView.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Because the parent is null, the layout parameters of the row's XML root are not applied.
		convertView = inflater.inflate(R.layout.activity_view_cell, null);
		
		TextView content = (TextView) convertView.findViewById(R.id.activity_title);
		TextView tag1 = (TextView) convertView.findViewById(R.id.activity_address);
		TextView tag2 = (TextView) convertView.findViewById(R.id.activity_time);
		Book item = getItem(position);
		
		content.setText(item.getAuthor());
		tag1.setText("地址：" + item.getSummary());
		tag2.setText("时间：" + item.getPublisher());
		
		return convertView;
	}
}
