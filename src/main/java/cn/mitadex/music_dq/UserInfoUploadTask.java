/*
 * Sends the saved user profile to "dq_lastupdate" on a background thread. uploadUserInfo reads
 * userId, channelId, province, city and bithdayText from preferences. It returns early with no
 * request when the profile is incomplete, and otherwise passes them to ApiClient.sendParams.
 * Failures are only printed, and onUploadDone does nothing with the null result.
 */
package cn.mitadex.music_dq;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

import cn.taldabex.library.ApiClient;
import cn.taldabex.library.AppUtils;
import cn.taldabex.library.UserDataPrefs;

class UserInfoUploadTask extends AsyncTask{

	final MainActivity activity;
	UserInfoUploadTask(MainActivity activity){
		this.activity = activity;
	}
	
	
	
	protected String uploadUserInfo(String... params) {


			ApiClient apiClient = new ApiClient(MainActivity.instance);
			UserDataPrefs prefs = new UserDataPrefs(MainActivity.instance);
			
			String ruserId = prefs.getString("userId");
			String rclientId = prefs.getString("channelId");
			
			int rprovince = prefs.getInt("province");
			int rcity = prefs.getInt("city");
			String rbirthday = prefs.getString("bithdayText");

			String postParam;
			
			// Incomplete means userId "none" or a province or city of 0. For example, province 11
			// with city 0 sends nothing.
			if (ruserId.equals("none") || rprovince == 0 || rcity == 0) {
				// 如果没有个人信息，则退出
				return null;
			}

			// 设置是否联盟
			String isUnion = "1";
			// On a ROM detected as MIUI, jpush becomes "2" and the channel id is sent empty.
			// Otherwise jpush is "1" with the saved channelId.
			if (AppUtils.isMiuiRom()) {
				isUnion = "2";
				rclientId = "";
			}

			// Appended as raw query text, e.g.
			// "&jpush=1&type=1&code=u1&channel_id=c1&province=11&city=101&yuchan=...".
			postParam = "&jpush=" + isUnion + "&type=1&code=" + ruserId
					+ "&channel_id=" + rclientId + "&province=" + rprovince
					+ "&city=" + rcity + "&yuchan=" + rbirthday;
			
			try{
				apiClient.sendParams("dq_lastupdate", postParam);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		return null;

	}

	protected void onUploadDone(String result) {
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected Object doInBackground(Object... params) {
		return uploadUserInfo((String[]) params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object o) {
		onUploadDone((String) o);
	}

}
