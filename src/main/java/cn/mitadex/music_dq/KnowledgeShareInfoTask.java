/*
 * Works in three steps. onPreExecute puts a loading mask over the article page, and doInBackground
 * records the share source and article id in UserDataPrefs and then requests GetShareInfo.
 * onPostExecute removes the mask and the prefs before acting on the response. The raw AsyncTask
 * type passes Objects, so the String casts in doInBackground and onPostExecute are needed. The
 * value returned is always null, and the response field carries the data instead.
 */
package cn.mitadex.music_dq;

import android.os.AsyncTask;
import android.view.View;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

import cn.taldabex.library.ApiClient;
import cn.taldabex.library.AppUtils;
import cn.taldabex.library.UserDataPrefs;

/**
 * Fetches share text for the current article in the background, then opens the share sheet with it
 * or shows a toast.
 */
class KnowledgeShareInfoTask extends AsyncTask{

	
	/**
	 * Written on the worker thread and read in showShareResult; it stays null when the request
	 * throws.
	 */
	JSONObject response;

	final KnowledgeActivityInfo activity;
	/**
	 * Set in onPreExecute and removed in showShareResult; both run on the UI thread.
	 */
	private View loadingView;

	/**
	 * Created in fetchShareInfo, so showShareResult relies on the fetch having run first.
	 */
	private UserDataPrefs prefs;
	
	KnowledgeShareInfoTask(KnowledgeActivityInfo activity) {
		this.activity = activity;
	}

	protected String fetchShareInfo(String... params) {

		ApiClient apiClient = new ApiClient(this.activity.activity);
		
		//记录当前分享来源
		prefs = new UserDataPrefs(this.activity.activity);
		// The value goes first and the key second, as the matching remove("sharefrom") shows.
		// Source and id are kept only while this request runs.
		prefs.putString("A","sharefrom");
		prefs.putString(this.activity.articleId,"shareid");
		
		// Network and parse errors are only logged and leave response null, which the result step
		// reports as a network toast.
		try {
			response = apiClient
					.getJson("GetShareInfo&from="+"A"+"&id="+this.activity.articleId);

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;

	}

	protected void showShareResult(String result) {
		AppUtils.removeMaskView(this.activity.activity, loadingView);
		
		// Cleared on every outcome, so the stored share source lasts for this one request only.
		prefs.remove("sharefrom");
		prefs.remove("shareid");
		
		// A null response means the request threw. An "error" of 0 is success, and any other value
		// shows the server's "msg".
		if(response == null){
			AppUtils.showToast(this.activity.activity, "分享失败您的网络状态似乎不太好" );
		}else if(response.optInt("error") == 0){
			// When error is 0, "info" must be present, or the next line throws.
			JSONObject info = response.optJSONObject("info");
			AppUtils.shareSoftware(this.activity.activity, info.optString("title"), info.optString("content"), info.optString("url"), info.optString("picurl"));
		}else{
			AppUtils.showToast(this.activity.activity, response.optString("msg") );
		}

	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast holds only when execute is given a String array, as the share click listener
		// does.
		return fetchShareInfo((String[]) params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object o) {
		showShareResult((String)o);
	}

	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before the fetch. The mask is removed in showShareResult.
		loadingView = AppUtils.inflateLoadingView(this.activity.activity);
	}
}
