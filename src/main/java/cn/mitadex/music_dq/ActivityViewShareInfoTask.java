package cn.mitadex.music_dq;

import android.content.Context;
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
	final ActivityViewInfo info;
	JSONObject result;
	
	ActivityViewShareInfoTask(ActivityViewInfo info) {
		this.info = info;
	}
	
	@Override
	protected String doInBackground(String... urls) {
		return fetchShareInfo(urls);
	}
	
	/**
	 * Both prefs are written before the request, so they stay set even if it fails. activityId
	 * goes into the query unencoded.
	 */
	protected String fetchShareInfo(String... urls) {
		ApiClient api = new ApiClient(this.info.activity);
		UserDataPrefs user = new UserDataPrefs(this.info.activity);
		user.putString("A", "sharefrom");
		user.putString(this.info.activityId, "shareid");
		try {
			// makes the checked exceptions caught below catchable
			if (false) {
				throw (JSONException) null;
			}
			if (false) {
				throw (IOException) null;
			}
			this.result = api.getJson("GetShareInfo&from=F&id=" + this.info.activityId);
		} catch (ClientProtocolException deprecated) {
			deprecated.printStackTrace();
		} catch (JSONException jexcept) {
			jexcept.printStackTrace();
		} catch (IOException jexcept) {
			jexcept.printStackTrace();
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
			AppUtils.showToast((Context) this.info.activity, "分享失败您的网络状态似乎不太好");
		}else {
			// A missing "error" reads as 0 and counts as success. In that case the "info" object
			// must be present.
			int scode = this.result.optInt("error");
			Log.e("title", this.result.toString());
			if(scode == 0) {
				JSONObject tmp = this.result.optJSONObject("info");
				// Missing title, content, url or picurl fields are passed on as empty strings.
				AppUtils.shareSoftware(this.info.activity, tmp.optString("title"), tmp.optString("content"), tmp.optString("url"), tmp.optString("picurl"));
			} else {
				AppUtils.showToast((Context) this.info.activity, this.result.optString("msg"));
			}
		}
	}
}
