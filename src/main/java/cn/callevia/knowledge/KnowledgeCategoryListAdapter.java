/*
 * Builds the rows of the category list. When the activity holds an advertisement, row 0 is the
 * activity's single ad view, with its image loaded and a click listener attached. Every other row
 * is a newly inflated article row whose layout depends on whether the cache marks the article as
 * read. Each article row carries an ItemViewHolder tag with its views and article id, which
 * KnowledgeCategoryItemClickListener reads on tap.
 */
package cn.callevia.knowledge;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.taldabex.library.AppUtils;

import org.json.JSONArray;

/**
 * Rows are read straight from activity.items; the items passed to the constructor are not stored.
 */
public class KnowledgeCategoryListAdapter extends BaseAdapter {

	final KnowledgeListActivity activity;
	/**
	 * Used only as the context of the LayoutInflater for article rows.
	 */
	private Activity context;

	public KnowledgeCategoryListAdapter(KnowledgeListActivity activity,Activity context, JSONArray items) {
		super();
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count includes the advertisement entry when one was put in front of the articles.
		return activity.items.length();
	}

	@Override
	public Object getItem(int position) {
		// Always null; rows take their data from activity.items by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Always 0, so row ids carry no meaning; the click listener identifies a row by its view
		// tag instead.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View resultView = null;

		// Position 0 is the shared ad view whenever the advertisement is non-empty, matching its
		// place at index 0 of items.
		if (activity.advertisement != null && activity.advertisement.length() != 0 && position == 0) {
			// A missing f_picurl key gives an empty URL string, not null.
			AppUtils.displayImage(activity.advertisement.optString("f_picurl"), activity.adImage, null);
			// A new listener is attached each time the ad row is bound, and it reads the ad only
			// at click time.
			activity.adView.setOnClickListener(new CategoryAdClickListener(this));
			resultView = activity.adView;
		} else {
			// A new row and holder are inflated on every call; convertView is never reused.
			ItemViewHolder holder = new ItemViewHolder(activity);

			// Articles already read use a separate layout
			int articleId = activity.items.optJSONObject(position).optInt("f_id");
			// A nonzero cached int under the article id marks it read; the item click listener
			// writes this value.
			if (activity.cache.getInt("" + articleId) != 0) {
				// With a null parent, the layout params of the XML root are not applied to the
				// row.
				resultView = LayoutInflater.from(context).inflate(R.layout.knowledge_item_read, null);
			} else {
				resultView = LayoutInflater.from(context).inflate(R.layout.knowledge_item, null);
			}

			// These ids must exist in both knowledge_item and knowledge_item_read, since either
			// layout may be inflated.
			holder.labelView = (TextView) resultView.findViewById(R.id.label);
			holder.titleView = (TextView) resultView.findViewById(R.id.title);
			holder.rowLayout = (LinearLayout) resultView.findViewById(R.id.outerRow);
			resultView.setTag(holder);

			// A missing f_title key shows an empty title.
			holder.titleView.setText(activity.items.optJSONObject(position).optString("f_title"));

			// Kept on the holder so the item click listener can record and open the article.
			holder.articleId = articleId;
		}

		return resultView;
	}

}
