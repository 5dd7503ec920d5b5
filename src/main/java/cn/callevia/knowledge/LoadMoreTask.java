/*
 * Background task that fetches the next page of articles and appends it to the activity's items.
 * It reads categoryId and pageIndex, which the caller has already advanced, and stores the reply
 * in a field for handleNextPage on the UI thread.
 */
package cn.callevia.knowledge;

import android.os.AsyncTask;

import cn.taldabex.library.ApiClient;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

class LoadMoreTask extends AsyncTask
{
	final KnowledgeListActivity activity;
	JSONObject response;
	ApiClient client;

	LoadMoreTask(KnowledgeListActivity activity) {
		super();
		this.activity = activity;
		this.client = new ApiClient(activity.activity);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return requestNextPage((String[]) params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		this.handleNextPage((String) result);
	}
	

	protected String requestNextPage(String... params) {
		MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		
		try {
			entity.addPart("tid", new StringBody(activity.categoryId));
			entity.addPart("p", new StringBody(activity.pageIndex + ""));
			// Unlike LoadArticlesTask, only tid and p are sent, and no cache is touched.
			this.response = this.client.request("GetArticleByTid", entity);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		
		return null;
	}
	
	
	protected void handleNextPage(String result) {
		super.onPostExecute(result);
		
		@SuppressWarnings("unused")
		boolean responseIsGood = (this.response != null && this.response.length() != 0);

		if (responseIsGood) {
			activity.nextPageItems = response.optJSONArray("info");
			// New articles are appended after the current items, so any advertisement stays at
			// index 0.
			for (int i = 0; activity.nextPageItems != null && i < activity.nextPageItems.length(); i++) {
				try {
					activity.items.put(activity.nextPageItems.get(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			activity.adapter.notifyDataSetChanged();
		}
		
		// Always runs, so the load-more indicator stops even when the reply is empty or null.
		activity.listView.stopLoadMore();
	}
}
