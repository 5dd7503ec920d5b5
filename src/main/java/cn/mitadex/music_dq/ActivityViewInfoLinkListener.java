/*
 * Click handler that opens content through AppUtils.openByType, using the data's "f_from" and
 * "f_art_id" values; optString yields an empty string for a missing key.
 */
package cn.mitadex.music_dq;

import android.view.View;

import org.json.JSONObject;

import cn.taldabex.library.AppUtils;

class ActivityViewInfoLinkListener implements View.OnClickListener {
	final ActivityViewInfo info;
	private final JSONObject data;
	
	ActivityViewInfoLinkListener(ActivityViewInfo info, JSONObject data) {
		this.info = info;
		this.data = data;
	}

	
	@Override
	public void onClick(View v) {
		AppUtils.openByType(this.info.activity, this.data.optString("f_from"), this.data.optString("f_art_id"), null);
	}
	
}
