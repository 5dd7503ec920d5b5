/*
 * Fetches splash-screen configuration for LogoActvity and decides what the splash shows before it
 * moves on. fetchConfig posts province, city and channel to "config" on a background thread and
 * stores the parsed JSON in response. applyConfig then runs on the UI thread: it copies
 * screen_name and screen_picurl into the activity, may show the image, and calls scheduleSkip on
 * every path. AdClickListener reads the same response later if the image is tapped.
 */
package cn.mitadex.music_dq;

import android.annotation.SuppressLint;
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
import cn.taldabex.library.AppUtils;
import cn.taldabex.library.UserDataPrefs;

class LogoConfigTask extends AsyncTask {

	/**
	 * Stays null when the request throws; applyConfig then only schedules the skip.
	 */
	JSONObject response;

	final LogoActvity activity;

	LogoConfigTask(LogoActvity activity) {
		this.activity = activity;
	}

	protected String fetchConfig(String... params) {

		
		ApiClient apiClient = new ApiClient(this.activity.activity);
		UserDataPrefs prefs = new UserDataPrefs(this.activity.activity);
		
		int rprovince = prefs.getInt("province");
		int rcity = prefs.getInt("city");
		
		MultipartEntity reqEntity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);
		
		try {

			reqEntity.addPart("province", new StringBody(rprovince
					+ ""));
			reqEntity.addPart("city",
					new StringBody(rcity + ""));
			
			ApplicationInfo info = null;
			
			//渠道ID
			try {
				info = this.activity.activity.getPackageManager()
						.getApplicationInfo(this.activity.getPackageName(),
								PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			String channelNumber = info.metaData
					.getString("BaiduMobAd_CHANNEL");
			// Appending "" sends the text "null" when the manifest has no channel entry.
			reqEntity.addPart("channel", new StringBody(channelNumber + ""));
			response = apiClient.postJson("config", reqEntity);

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Every branch calls activity.scheduleSkip, so the splash always closes after the delay,
	 * whatever the response holds.
	 */
	@SuppressLint("NewApi")
	protected void applyConfig(String result) {

		if (response != null) {

			// splashName holds the image name and splashUrl its URL.
			activity.splashName = response.optString("screen_name");
			activity.splashUrl = response.optString("screen_picurl");

			// "default.png" means no custom splash, so no image is shown and no tap handler is
			// set.
			if (activity.splashName.equals("default.png")) {

				// 如果是默认图片则直接走流程
				activity.scheduleSkip();

			} else {

				// If the name equals the cached "picName", the image is shown without a tap
				// handler, or nothing is shown when that name is "none". A different name shows
				// the new image and makes it tappable through AdClickListener.
				if (activity.splashName.equals(activity.prefs.getString("picName"))) {

					// 判断本地是否已经有图片缓存了
					if (activity.prefs.getString("picName").equals("none")) {
						// 像是没有图片缓存则直接挑过去
						activity.scheduleSkip();
					} else {
						// 如果有图片，则显示图片
						AppUtils.displayImage(activity.splashUrl, activity.splashImage,null);
						// 定义跳转等待方式
						activity.scheduleSkip();
					}
				} else {
					// 如果不一样则加载新图片
					activity.scheduleSkip();
					// 加载图片
					AppUtils.displayImage(activity.splashUrl, activity.splashImage,null);
					// 增加点击事件，如果点击了，则结束当前页面
					activity.splashImage.setOnClickListener(new AdClickListener(this));
				}
			}

		} else {
			// The request failed: the splash still closes after the delay.
			activity.scheduleSkip();
		}

	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchConfig((String[]) params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object o) {
		applyConfig((String) o);
	}
}
