/*
 * Groups a layout, two text views and an article id with the owning KnowledgeListActivity; it only
 * stores them.
 */
package cn.callevia.knowledge;

import android.widget.LinearLayout;
import android.widget.TextView;

class ItemViewHolder {
	LinearLayout rowLayout;
	TextView labelView;
	TextView titleView;
	int articleId;
	final KnowledgeListActivity activity;

	ItemViewHolder(KnowledgeListActivity activity) {
		this.activity = activity;
	}	
}
