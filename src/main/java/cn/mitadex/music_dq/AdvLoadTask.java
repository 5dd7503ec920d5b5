/*
 * Fetches the ad configuration for the user's stored province and city in the background, then
 * caches it and asks the screen to show it. doInBackground posts a multipart form and keeps the
 * parsed reply in advJson instead of returning it, because the task's String result is always
 * null. onPostExecute, which AsyncTask runs on the UI thread after the background step, reads that
 * field. Request, parse and IO failures are only printed, so advJson stays null and nothing is
 * cached or shown.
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

class AdvLoadTask extends AsyncTask<String, Void, String> {

	final ActivityViewInfo activity;
	/**
	 * Parsed server reply, written on the worker thread and read in onPostExecute; a null value
	 * there means nothing is cached and showAd is not called.
	 */
	JSONObject advJson;

	AdvLoadTask(ActivityViewInfo activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(String... params) {
		new ApiClient(activity.activity);
		UserDataPrefs prefs = new UserDataPrefs(activity.activity);
		int province = prefs.getInt("province");
		int city = prefs.getInt("city");

		MultipartEntity entity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);
		ApiClient requestHelper = new ApiClient(this.activity.activity);
		try {
			entity.addPart("province", new StringBody(province + ""));
			entity.addPart("cityId", new StringBody(city + ""));
			entity.addPart("v", new StringBody("0"));
			
			ApplicationInfo ai;
			try {
				ai = this.activity.activity.getPackageManager()
						.getApplicationInfo(this.activity.getPackageName(),
								PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				ai = null;
			}
			String channel = ai.metaData.getString("BaiduMobAd_CHANNEL");
			// Appending "" turns a missing channel value into the text null, so the part is still
			// sent.
			entity.addPart("channel", new StringBody(channel+""));
			advJson = requestHelper.postMultipart("dq_GetAdment", entity);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(final String sResponse) {

		if (advJson != null) {
			JSONObject info = advJson.optJSONObject("info");
			UserDataPrefs prefs = new UserDataPrefs(this.activity.activity);
			prefs.putJsonObject(info, "advjson");
			this.activity.showAd();
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

}
