/*
 * Sends the user's identity and region to "dq_identity" on a background thread, then marks the
 * user as pushed. uploadIdentity builds a query string from saved preferences, keeps it in the
 * params field and passes it to ApiClient.sendParams. onIdentityDone then writes 1 under "isPush"
 * on the UI thread. That happens even when the send failed, since exceptions are only printed.
 */
package cn.mitadex.music_dq;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

import cn.taldabex.library.ApiClient;
import cn.taldabex.library.AppUtils;
import cn.taldabex.library.UserDataPrefs;

class IdentityUploadTask extends AsyncTask{
	
	String params;
	final MainActivity activity;
	IdentityUploadTask(MainActivity activity){
		this.activity = activity;
	}
	
	protected String uploadIdentity(String... params){
		
		
		ApiClient apiClient = new ApiClient(MainActivity.instance);
		UserDataPrefs prefs = new UserDataPrefs(MainActivity.instance);
		
		int rProvince = prefs.getInt("province");
		int rCity = prefs.getInt("city");
		String rBirthday = prefs.getString("bithdayText");
		
		String rChannelId = prefs.getString("channelId");
		
		// 设置是否联盟
		String isUnion = "1";
		if (AppUtils.isMiuiRom()) {
			isUnion = "2";
			rChannelId = "";
		}		
		
		
		
		// Values are joined as raw text in this order, e.g.
		// "&jpush=1&type=1&code=u1&province=11&city=101&yuchan=...&channel_id=c1".
		this.params = "&jpush="+isUnion+"&type=1"+"&code=" 
				+ prefs.getString("userId")+
				 "&province=" + rProvince+"&city=" + rCity
				 +"&yuchan="+rBirthday+"&channel_id="+rChannelId;
		
		try {
			apiClient.sendParams("dq_identity", this.params);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		Log.e("a", prefs.getString("userId"));

		return null;
	}
	
	protected void onIdentityDone(String result){
		
		//上传用户基本信息之后，标记为已推送
		UserDataPrefs prefs = new UserDataPrefs(MainActivity.instance);
		prefs.putInt(1, "isPush");
		
	}
	

	@Override
	protected void onPreExecute() {
		
	}

	
	@Override
	protected Object doInBackground(Object... params) {
		return uploadIdentity((String[]) params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object o) {
		onIdentityDone((String) o);
	}
}
