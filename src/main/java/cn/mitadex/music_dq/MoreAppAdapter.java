/*
 * Builds list rows for a list of Channel items. Each getView call inflates a fresh row and fills a
 * title and a description from the item. It then either hands the image view and its spinner to
 * AppUtils.displayImage or shows a bundled placeholder. The owning MoreAPPActivity is kept on a
 * package-visible field.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import cn.taldabex.library.AppUtils;
import cn.taldabex.model.Channel;

public class MoreAppAdapter extends ArrayAdapter {
	final MoreAPPActivity activity;
	
	private Activity context;
	int selected = 0;
	
	public MoreAppAdapter(MoreAPPActivity container, Activity context, List items, ListView listView) {
		// Resource id 0 is passed because getView inflates its own layout and does not use the
		// ArrayAdapter default.
		super(context, 0, items);
		
		activity = container;
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call with no parent, so convertView is never reused.
		View row = inflater.inflate(R.layout.more_app_item, null);
		
		TextView titleView = (TextView)row.findViewById(R.id.appTitleView);
		TextView descriptionView = (TextView)row.findViewById(R.id.appDescriptionView);
		ImageView imageView = (ImageView)row.findViewById(R.id.appImageView);
		ProgressBar progressBar = (ProgressBar)row.findViewById(R.id.progressBar);
		
		Channel app = (Channel) getItem(position);
		
		titleView.setText(app.getName());
		// The description text is taken from getLogo.
		descriptionView.setText(app.getLogo());
		
		String imageUrl = app.getUrl();
		// An empty URL shows the bundled placeholder and hides the spinner. A non-empty one passes
		// the spinner to displayImage.
		if (imageUrl.length() != 0) {
			AppUtils.displayImage(imageUrl, imageView, progressBar);
		} else {
			imageView.setImageResource(R.drawable.gallery_picture);
			progressBar.setVisibility(View.GONE);
		}
		
		return row;
	}
	
}
