/*
 * Loads a topic's details by activityId off the UI thread and stores them in the screen's
 * detailInfo. It then shows their HTML content in the web view and wires the share and register
 * buttons.
 */
package cn.mitadex.music_dq;

import android.os.AsyncTask;
import android.widget.Button;

class TopicInfoLoadTask extends AsyncTask<String, Void, String> {

	final ActivityViewInfo activity;

	TopicInfoLoadTask(ActivityViewInfo activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(String... params) {
		this.activity.detailInfo = this.activity.loadInfo("GetHDinfoById", this.activity.activityId);
		return null;
	}

	@Override
	protected void onPostExecute(final String sResponse) {
		this.activity.progressDialog.dismiss();
		// With about:blank as the base URL, relative links in the content do not resolve against
		// any site.
		this.activity.webView.loadDataWithBaseURL("about:blank", this.activity.detailInfo.getContent(), "text/html", "utf-8", null);

		Button shareBtn = (Button) this.activity.activity.findViewById(R.id.actshare);
		Button actRegBtn = (Button) this.activity.activity.findViewById(R.id.actreg);
		
		// The listeners are attached only after loading because both read detailInfo when clicked.
		shareBtn.setOnClickListener(new TopicShareClickListener(this));
		actRegBtn.setOnClickListener(new TopicRegClickListener(this));
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		this.activity.progressDialog.dismiss();
	}

}
