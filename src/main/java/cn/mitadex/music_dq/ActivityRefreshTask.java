package cn.mitadex.music_dq;

import android.os.AsyncTask;

class ActivityRefreshTask extends AsyncTask<String, String, String> {
	final ActivityView view;
	private java.util.ArrayList fetched;
	
	ActivityRefreshTask(ActivityView view) {
		this.view = view;
	}
	
	@Override
	protected String doInBackground(String... urls) {
		return loadHdInfo(urls);
	}
	
	/**
	 * Runs off the UI thread. The timestamp is set before the fetch; the results replace list in
	 * refreshHdList, on the UI thread.
	 */
	protected String loadHdInfo(String... urls) {
		this.view.lastRefreshTime = System.currentTimeMillis();
		this.fetched = this.view.loadDataList("GetHDinfo", "NO");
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
		refreshHdList(result);
	}
	
	protected void refreshHdList(String result) {
		this.view.list.clear();
		this.view.list.addAll(this.fetched);
		this.view.listAdapter.notifyDataSetChanged();
		// Banners are redrawn from adList, which this task does not fill.
		this.view.showBanners(this.view.adList);
	}
}
