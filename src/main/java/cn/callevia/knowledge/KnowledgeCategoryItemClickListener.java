/*
 * Handles taps on the rows of the category list. It records the article as read in the activity
 * cache and recolours the row at once. It then opens KnowledgeActivityInfo with the article's
 * title and its id.
 */
package cn.callevia.knowledge;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import cn.mitadex.music_dq.KnowledgeActivityInfo;

class KnowledgeCategoryItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final KnowledgeListActivity activity;

	KnowledgeCategoryItemClickListener(KnowledgeListActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// While an advertisement exists, row 0 is the ad and its own click listener handles it.
		// Only article rows pass this check.
		if (activity.advertisement == null || activity.advertisement.length() == 0 || position != 0) {
			// The adapter attaches an ItemViewHolder tag to every article row; the ad view has
			// none, which is why the check above must exclude it.
			ItemViewHolder holder = (ItemViewHolder) view.getTag();
			// Remember the article as read and restyle the row
			activity.cache.putInt(holder.articleId, String.valueOf(holder.articleId));
			// The row is restyled in place so it looks read at once. The read layout is used only
			// when the row is next inflated.
			holder.labelView.setBackgroundColor(Color.rgb(242, 102, 133));
			holder.rowLayout.setBackgroundColor(Color.rgb(251, 246, 247));
			holder.titleView.setTextColor(Color.rgb(242, 102, 133));
			// The extras are set below and the target class is set afterwards; the order of these
			// calls has no effect.
			Intent intent = new Intent();
			intent.putExtra("title", activity.items.optJSONObject(position - 1).optString("f_title"));
			// The id is passed as a string under "aid".
			intent.putExtra("aid", String.valueOf(holder.articleId));
			intent.setClass(activity.activity, KnowledgeActivityInfo.class);
			// The new screen is started from the host activity held by KnowledgeListActivity.
			activity.activity.startActivity(intent);
		}
	}
}
