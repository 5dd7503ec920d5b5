/*
 * Loads the wish form configuration. The background step posts "wishconfig" through ApiClient and
 * keeps the JSON in config. The UI-thread step closes the progress dialog and copies the "init"
 * and "childs" parts of the "type" object into wishTypes and wishSubtypes. A request or parse
 * failure is only printed and leaves config null.
 */
package cn.mitadex.music_dq;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

import cn.taldabex.library.ApiClient;

class WishConfigLoadTask extends AsyncTask<String, String, String> {
	final WishSendActivity activity;
	JSONObject config;
	
	WishConfigLoadTask(WishSendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected String doInBackground(String... urls) {
		return fetchConfig(urls);
	}
	
	protected String fetchConfig(String... urls) {
		ApiClient api = new ApiClient(this.activity.activity);
		try {
			this.config = api.postJson("wishconfig", null);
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
	protected void onCancelled() {
		super.onCancelled();
	}
	
	@Override
	protected void onPreExecute() {
	}
	
	@Override
	protected void onPostExecute(String result) {
		applyConfig(result);
	}
	
	protected void applyConfig(String result) {
		// Dismissed first, so the dialog closes even when loading failed.
		this.activity.progressDialog.dismiss();
		if(this.config != null) {
			JSONObject mainTypes = this.config.optJSONObject("type");
			this.activity.wishTypes = mainTypes.optJSONObject("init");
			this.activity.wishSubtypes = mainTypes.optJSONObject("childs");
		}
	}
}
