/*
 * Click handler for the ad image that YunKnowledgeActivityInfo.loadAd builds; it passes the ad's
 * f_from type, its f_art_id and the whole ad object to AppUtils.openByType, with the owner's
 * activity as context.
 */
package cn.callevia.knowledge;

import android.view.View;

import cn.taldabex.library.AppUtils;

import org.json.JSONObject;

class AdClickListener implements View.OnClickListener {

	final YunKnowledgeActivityInfo owner;
	private final JSONObject adObject;
	AdClickListener(YunKnowledgeActivityInfo  owner, JSONObject adObject) {
		this.owner = owner;
		this.adObject = adObject;
	}
	@Override
	public void onClick(View arg0) {
		AppUtils.openByType(owner.activity, adObject.optString("f_from"), adObject.optString("f_art_id"), adObject);
	}
}
