/*
 * Background task that fetches one page of articles for the activity's category and loads it into
 * the activity's items. The request runs in doInBackground and stores the JSON reply in a field;
 * handleResult then reads that field on the UI thread. A good reply replaces the items, caches the
 * reply, and puts any advertisement at index 0. The first successful load builds the list and
 * clears firstLoad; later ones notify the adapter.
 */
package cn.callevia.knowledge;

import android.os.AsyncTask;
import android.view.View;

import cn.taldabex.library.ApiClient;
import cn.taldabex.library.AppUtils;
import cn.taldabex.library.UserDataPrefs;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadArticlesTask extends AsyncTask {
	
	final KnowledgeListActivity activity;
	View loadingView;
	ApiClient client;
	UserDataPrefs cache;
	JSONObject response;

	LoadArticlesTask(KnowledgeListActivity activity) {
		super();
		this.activity = activity;
		this.client = new ApiClient(activity.activity);
	}
	
	@Override
	protected void onPreExecute() {
		// The preferences store and loading view are made before the background work, which reads
		// cache.
		this.cache = new UserDataPrefs(this.activity.activity);
		this.loadingView = AppUtils.inflateLoadingView(activity.activity);
	}
	
	protected void onCancelled() {
		super.onCancelled();
	}
	
	protected void onPostExecute(Object result) {
		this.handleResult((String) result);
	}

	protected String requestArticles(String... params) {
		// On the first load, clear the cached article lists
		if (this.activity.firstLoad) {
			// On the first load, removes the cache entries keyed 15 through 32 with the
			// "_knowledge" suffix.
			for (int j = 15; j <= 32; ++j) {
				this.cache.remove(j + "_knowledge");
			}
		}
		
		MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		
		try {
			entity.addPart("tid", new StringBody(activity.categoryId));
			entity.addPart("p", new StringBody(activity.pageIndex + ""));
			entity.addPart("key", new StringBody("musicdq"));
			// Any failure is only printed, leaving response null so handleResult skips the update.
			this.response = this.client.request("GetArticleByTid", entity);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		
		// The result is always null; handleResult reads the response field instead.
		return null;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return this.requestArticles((String[]) params);
	}
	
	@SuppressWarnings("unused")
	protected void handleResult(String obj) {
		AppUtils.removeMaskView(this.activity.activity, this.loadingView);
		
		int responseIsGood = 0;
		// A reply counts as good only when it is non-null and has at least one key.
		if(this.response != null && this.response.length() != 0) {
			responseIsGood = 1;
		}
		
		if (responseIsGood != 0) {
			activity.items = this.response.optJSONArray("info");
			// A missing "info" array becomes empty so the length and copy below still work.
			if (activity.items == null) activity.items = new JSONArray();
			activity.totalCount = this.response.optInt("total");
			// The whole reply is cached under the category id plus "_knowledge".
			activity.cache.putJsonObject(this.response, activity.categoryId + "_knowledge");
			activity.advertisement = this.response.optJSONObject("adment");
			if (activity.advertisement == null || activity.advertisement.length() == 0) {
			}
			else {
				// Put the advertisement in front of the articles
				JSONArray arr = new JSONArray();
				// Example: 5 articles plus an advertisement give 6 entries, the advertisement at 0
				// and the articles at 1 to 5.
				int arrCount = activity.items.length() + 1;
				for (int i = 0; i < arrCount; i++) {
					try {
						if(i == 0) {
							arr.put(i,activity.advertisement);
						}
						else {
							arr.put(i,activity.items.get(i - 1));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						break;
					}
				}
				activity.items = arr;
			}

			if (activity.firstLoad) {
				this.activity.showList();
				this.activity.firstLoad = false;
			} else {
				this.activity.adapter.notifyDataSetChanged();
			}
		}
		// Runs whether or not the reply was good, so the pull-refresh indicator always stops.
		this.activity.listView.stopRefresh();
	}
}
