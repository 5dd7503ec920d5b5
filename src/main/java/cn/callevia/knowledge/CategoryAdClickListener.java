/*
 * Handles clicks on the ad row of the category list. It reads the advertisement from the adapter's
 * activity at click time, so a tap always opens the ad that is current at that moment.
 */
package cn.callevia.knowledge;

import android.view.View;

import cn.taldabex.library.AppUtils;

class CategoryAdClickListener implements View.OnClickListener {
	/**
	 * The adapter that builds the ad row, used here only to reach its KnowledgeListActivity.
	 */
	final KnowledgeCategoryListAdapter adapter;

	CategoryAdClickListener(KnowledgeCategoryListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Opens the ad by its f_from and f_art_id, always without the extra object.
		AppUtils.openByType(adapter.activity.activity,
				adapter.activity.advertisement.optString("f_from"),
				adapter.activity.advertisement.optString("f_art_id"), null);
	}
}
