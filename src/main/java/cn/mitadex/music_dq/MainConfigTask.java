/*
 * Loads the main-screen configuration on a background thread and spreads it into preferences, a
 * broadcast and an image cache. fetchMainConfig posts province, cityId, v and channel to
 * "dq_config" and keeps the parsed JSON in response. applyMainConfig then runs on the UI thread.
 * It saves the app-download settings, adbottom and dj, sends the "adv" broadcast and calls
 * activity.checkUpdates. Last, it records the next splash image name and URL and preloads the
 * image.
 */
package cn.mitadex.music_dq;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

import cn.taldabex.library.ApiClient;
import cn.taldabex.library.UserDataPrefs;

class MainConfigTask extends AsyncTask{

	
	/**
	 * Written on the background thread and read in onPostExecute; null when any caught request
	 * exception occurs.
	 */
	JSONObject response;
	
	final MainActivity activity;

	MainConfigTask(MainActivity activity) {
		this.activity = activity;
	}

	protected String fetchMainConfig(String... params) {

	
		new ApiClient(MainActivity.instance);
		UserDataPrefs prefs = new UserDataPrefs(MainActivity.instance);
		
		int rprovince = prefs.getInt("province");
		int rcity = prefs.getInt("city");
		
		MultipartEntity reqEntity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);

		ApiClient client = new ApiClient(MainActivity.instance);
		
		
		try {
			reqEntity.addPart("province", new StringBody(rprovince + ""));
			reqEntity.addPart("cityId", new StringBody(rcity + ""));
			reqEntity.addPart("v", new StringBody("0"));
			ApplicationInfo info = null;
			try {
				// Reads this app's own manifest meta-data to find the channel sent with the
				// request.
				info = MainActivity.instance.getPackageManager().getApplicationInfo(this.activity.getPackageName(),
								PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			String channelNumber = info.metaData.getString("BaiduMobAd_CHANNEL");
			reqEntity.addPart("channel", new StringBody(channelNumber + ""));
			response = client.postJson("dq_config",reqEntity);
			

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Always null; the data is passed through response instead.
		return null;

	}

	protected void applyMainConfig(String result) {
		
		// Every step below, including the broadcast and the update check, is skipped after a
		// failed request, because response is then null.
		if(response != null){
				//保存应用下载配置
			
				String flag_key = response.optString("appdown_key");
				String flag_url = response.optString("appdown_url");
				
				
				// UserDataPrefs.putString takes the value first and the key second, so flag_key is
				// stored under "appdown_key". optString and optInt store empty text or 0 when a
				// key is missing.
				activity.prefs.putString(flag_key,"appdown_key");
				activity.prefs.putString(flag_url,"appdown_url");
				
				//首页加载广告
				activity.splashName = response.optString("screen_name");
				activity.splashUrl = response.optString("screen_picurl");

				int adBottom = response.optInt("adbottom");
				activity.prefs.putInt(adBottom, "adbottom");
				
				int dj = response.optInt("dj");
				activity.prefs.putInt(dj, "dj");
				
				//加载基础配置完成后，向主窗体发送可以加载广告的广播
				Intent intent = new Intent();
				intent.setAction("cn.mitadex.music_dq");
				intent.putExtra("msg", "adv"); 
				MainActivity.instance.sendBroadcast(intent);
					
				
				activity.checkUpdates();
			
			if(activity.splashName != null){
				
				// "default.png" writes "none" as picName, the value LogoConfigTask checks for.
				if(activity.splashName.equals("default.png")){
				
					//如果是默认图片则仍然写入none操作
					activity.prefs.putString("none", "picName");
				
				}else{
					// A new name replaces both picName and picUrl; an unchanged name only fetches
					// the image again. Both branches load splashUrl into a new ImageView that is
					// never added to a layout, with memory and disk caching on. A later display of
					// the same URL can then come from the cache.
					if(! activity.splashName.equals(activity.prefs.getString("picName"))){
						
						// 如果不一样则缓存
						activity.prefs.putString(activity.splashName, "picName");
						activity.prefs.putString(activity.splashUrl, "picUrl");
						
						//加载远程图片并缓存
						ImageLoader imageLoader = ImageLoader.getInstance();
						// No image is shown while loading, and the list_jiazai drawable is shown
						// for an empty URI or a failed load.
						DisplayImageOptions options = new DisplayImageOptions.Builder()
								.showImageOnLoading(null)
								.showImageForEmptyUri(
										R.drawable.list_jiazai)
								.showImageOnFail(R.drawable.list_jiazai)
								.cacheInMemory(true).cacheOnDisk(true)
								.displayer(new SimpleBitmapDisplayer()).build();

						ImageView splashImage = new ImageView(MainActivity.instance);
						imageLoader.displayImage(activity.splashUrl, splashImage, options,null);
						
						}else{
						//如果相同，也重新加载远程图片进行缓存
						
						//加载远程图片并缓存
						ImageLoader imageLoader = ImageLoader.getInstance();
						DisplayImageOptions options = new DisplayImageOptions.Builder()
								.showImageOnLoading(null)
								.showImageForEmptyUri(
										R.drawable.list_jiazai)
								.showImageOnFail(R.drawable.list_jiazai)
								.cacheInMemory(true).cacheOnDisk(true)
								.displayer(new SimpleBitmapDisplayer()).build();

						ImageView splashImage = new ImageView(MainActivity.instance);
						imageLoader.displayImage(activity.splashUrl, splashImage, options,null);
						
					}
				}
			}

		}
	}
	@Override
	protected void onPreExecute() {
		
	}
	@Override
	protected Object doInBackground(Object... params) {
		return fetchMainConfig((String[]) params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object o) {
		applyMainConfig((String)o);
	}
}
