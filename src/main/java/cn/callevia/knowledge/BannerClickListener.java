/*
 * Opens the banner item under a pager position by looking the item up in the adapter's JSON array
 * and passing its f_from and f_art_id fields to AppUtils.openByType.
 */
package cn.callevia.knowledge;

import android.view.View;

import cn.taldabex.library.AppUtils;

import org.json.JSONObject;

class BannerClickListener implements View.OnClickListener
{
	private final int position;
	final KnowledgeBannerAdapter adapter;

	BannerClickListener(KnowledgeBannerAdapter adapter,int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		// The stored pager position may run past the item count when looping, so each lookup goes
		// through toRealPosition first.
		String from=adapter.items.optJSONObject(adapter.toRealPosition(position)).optString("f_from");
		
		// For "TL" the id is read as an int, turned back into a string and sent with no item
		// object; any other source sends the string id plus the whole banner JSON object.
		if(from.equals("TL")){
			int id=adapter.items.optJSONObject(adapter.toRealPosition(position)).optInt("f_art_id");
			AppUtils.openByType(adapter.activity, from, id+"", null);
		}else{
			JSONObject bannerobj= adapter.items.optJSONObject(adapter.toRealPosition(position));
			AppUtils.openByType( adapter.activity, from, adapter.items.optJSONObject(adapter.toRealPosition(position)).optString("f_art_id"),bannerobj);	
		}
	}
}
