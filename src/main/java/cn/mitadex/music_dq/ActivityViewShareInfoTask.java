/*
 * Fetches share content for an activity entry. On the worker thread it stores the share source and
 * id in UserDataPrefs and requests GetShareInfo for activityId. On the UI thread it then opens the
 * share sheet with the returned info or shows a toast. The parsed response passes between the two
 * phases in the result field, since the String value returned is always null.
 */
package cn.mitadex.music_dq;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

import cn.taldabex.library.ApiClient;
import cn.taldabex.library.AppUtils;
import cn.taldabex.library.UserDataPrefs;

class ActivityViewShareInfoTask extends AsyncTask<String, String, String> {
	final ActivityViewInfo activity;
	/**
	 * Written on the worker thread and read in onPostExecute; null means the request threw.
	 */
	JSONObject result;
	
	ActivityViewShareInfoTask(ActivityViewInfo activity) {
		this.activity = activity;
	}
	
	@Override
	protected String doInBackground(String... params) {
		return fetchShareInfo(params);
	}
	
	/**
	 * Both prefs are written before the request, so they stay set even if it fails. activityId
	 * goes into the query unencoded.
	 */
	protected String fetchShareInfo(String... urls) {
		ApiClient api = new ApiClient(this.activity.activity);
		UserDataPrefs prefs = new UserDataPrefs(this.activity.activity);
		// The value comes first and the key second, so "sharefrom" is set to "A".
		prefs.putString("A", "sharefrom");
		prefs.putString(this.activity.activityId, "shareid");
		try {
			// makes the checked exceptions caught below catchable
			if (false) {
				throw (JSONException) null;
			}
			if (false) {
				throw (IOException) null;
			}
			// The source in the query is "F", while the stored share source is "A".
			this.result = api.getJson("GetShareInfo&from=F&id=" + this.activity.activityId);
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
		showShareResult(result);
	}
	
	protected void showShareResult(String result) {
		// A null result means the request threw, and this toast is the only feedback.
		if(this.result == null) {
			AppUtils.showToast(this.activity.activity, "分享失败您的网络状态似乎不太好");
		}else {
			// A missing "error" reads as 0 and counts as success. In that case the "info" object
			// must be present.
			int error = this.result.optInt("error");
			// The whole response is logged at error level under the tag "title".
			Log.e("title", this.result.toString());
			if(error == 0) {
				JSONObject info = this.result.optJSONObject("info");
				// Missing title, content, url or picurl fields are passed on as empty strings.
				AppUtils.shareSoftware(this.activity.activity, info.optString("title"), info.optString("content"), info.optString("url"), info.optString("picurl"));
			} else {
				// A missing "msg" gives an empty toast text.
				AppUtils.showToast(this.activity.activity, this.result.optString("msg"));
			}
		}
	}
}
