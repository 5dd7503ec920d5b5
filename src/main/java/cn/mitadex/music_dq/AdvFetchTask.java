/*
 * Fetches advert data on a background thread, then stores it and asks the activity to load the ad.
 * doInBackground calls fetchAdvert, which posts province, cityId, v and channel as a multipart
 * form to "dq_GetAdment" and keeps the parsed JSON in response. onPostExecute then runs saveAdvert
 * on the UI thread, which acts only when response is non-null.
 */
package cn.mitadex.music_dq;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

import cn.taldabex.library.ApiClient;
import cn.taldabex.library.UserDataPrefs;

class AdvFetchTask extends AsyncTask{

	
	/**
	 * Written on the background thread and read in onPostExecute; it stays null when the request
	 * throws any of the caught exceptions.
	 */
	JSONObject response;
	
	final KnowledgeActivityInfo activity;

	AdvFetchTask(KnowledgeActivityInfo activity) {
		this.activity = activity;
	}

	protected String fetchAdvert(String... params) {

	
		new ApiClient(this.activity.activity);
		UserDataPrefs prefs = new UserDataPrefs(this.activity.activity);
		
		// Province and city ids come from saved preferences and are sent as decimal text, e.g. 11
		// becomes "11".
		int rprovince = prefs.getInt("province");
		int rcity = prefs.getInt("city");
		
		MultipartEntity reqEntity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);

		ApiClient client = new ApiClient(this.activity.activity);
		
		
		try {
			reqEntity.addPart("province", new StringBody(rprovince + ""));
			reqEntity.addPart("cityId", new StringBody(rcity + ""));
			reqEntity.addPart("v", new StringBody("0"));
			ApplicationInfo info = null;
			try {
				info = this.activity.activity.getPackageManager()
						.getApplicationInfo(this.activity.getPackageName(),
								PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// The channel comes from this app's manifest meta-data.
			String channelNumber = info.metaData.getString("BaiduMobAd_CHANNEL");
			// Appending "" turns a missing channel value into the text "null".
			reqEntity.addPart("channel", new StringBody(channelNumber + ""));
			
			response = client.postJson("dq_GetAdment",reqEntity);
				

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The result is always null; the data travels through the response field instead.
		return null;

	}

	protected void saveAdvert(String result) {
		
		if(response != null){
		
			// Only the "info" sub-object is kept, under the key "advjson", and loadAd is called
			// after that save.
			JSONObject adv = response.optJSONObject("info");
			new UserDataPrefs(this.activity.activity).putJsonObject(
					adv, "advjson");
			this.activity.loadAd();
		}

	}
	@Override
	protected void onPreExecute() {
		
	}
	@Override
	protected Object doInBackground(Object... params) {
		return fetchAdvert((String[]) params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object o) {
		saveAdvert((String)o);
	}
}
