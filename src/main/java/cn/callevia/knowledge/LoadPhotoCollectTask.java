/*
 * Fetches one photo collection and fills MoreCheckImg with it. onPreExecute, on the UI thread,
 * shows a loading mask and builds the ApiClient; doInBackground posts the owner-built entity to
 * GetPhotoCollectById and keeps the JSON reply in result. onPostExecute removes the mask and, on
 * error code 0, stores pages, music and mode on the owner and wires up the pager and the music
 * list. Any other outcome, including a request that threw, shows a message and finishes the
 * activity.
 */
package cn.callevia.knowledge;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.view.View;

import cn.taldabex.library.ApiClient;
import cn.taldabex.library.AppUtils;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.json.JSONException;
import org.json.JSONObject;

class LoadPhotoCollectTask extends AsyncTask<String, String, String> {
	
	final MoreCheckImg owner;
	
	/**
	 * Written on the background thread and read on the UI thread after the request ends; stays
	 * null when the request throws.
	 */
	JSONObject result;
	View loadingView;
	ApiClient api;
	/** The request's parts (the collection id), built by the owner. */
	MultipartEntity entity;
	LoadPhotoCollectTask(MoreCheckImg owner) {
		this.owner = owner;
	}
	
	/**
	 * Always returns null; the reply travels through the result field rather than through the
	 * AsyncTask return value.
	 */
	protected String requestCollection(String... params) {
		try {
			result = api.post("GetPhotoCollectById", entity);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	protected void handleResult(String unused) {
		super.onPostExecute(unused);
		AppUtils.removeMaskView(owner.activity, loadingView);
		// A missing reply and a non-zero error are handled alike; optInt gives 0 when error is
		// absent, so a reply without that field counts as success.
		if(this.result!=null && this.result.optInt("error")==0) {
			
			owner.pages = this.result.optJSONArray("f_item");
			owner.musicArray = this.result.optJSONArray("f_music");
			owner.mode = this.result.optInt("mode");
			// Pager and counter are set up only when at least one page came back; e.g. 5 pages
			// give an offscreen limit of 5 and the counter "(1/5)".
			if(owner.pages!=null && owner.pages.length()>0) {
				owner.pagerAdapter = new CollectionImagePagerAdapter(owner, owner.getSupportFragmentManager());
				owner.viewPager.setAdapter(owner.pagerAdapter);
				owner.titleView.setText(owner.pages.optJSONObject(0).optString("f_text"));
				owner.pageCount = owner.pages.length();
				// Setting the limit to the page count keeps every page's fragment alive, so
				// swiping back does not rebuild pages.
				owner.viewPager.setOffscreenPageLimit(owner.pageCount);
				owner.counterView.setText("(1/" + owner.pageCount + ")");
			}
			// Mode 1 switches the activity to landscape; any other value leaves the orientation
			// unchanged.
			if(owner.mode==1) owner.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  
			if(owner.musicArray!=null && owner.musicArray.length()>0) {
				owner.musicAdapter = new MusicListAdapter(owner);
				owner.musicList.setAdapter(owner.musicAdapter);
				
				// playPrompt comes from MoreCheckImg's per-collection visit counter; confirming
				// the dialog plays the first track through PlayPromptCallback.
				if(owner.playPrompt)
					new ConfirmDialog(owner.activity, "播放提醒", "是否播放歌曲？", "取消", "确定", false, new PlayPromptCallback(this)).show();
			}
		} else {
			AppUtils.showMessage(owner.activity, "获取数据失败");
			owner.activity.finish();
		}
	}
	
	
	@Override
	protected String doInBackground(String... params) {
		return requestCollection(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingView = AppUtils.inflateLoadingView(owner.activity);
		api = new ApiClient(owner.activity);
	}
	
}
