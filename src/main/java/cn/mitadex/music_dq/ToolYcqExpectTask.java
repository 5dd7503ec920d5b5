/*
 * Sends one GetToolsInfo request in the background using the cycle and last-period fields of
 * ToolActivityYCQ, then shows the reply in an alert. The reply travels through the shared
 * activity.result field rather than the return value. onPreExecute is empty, so progressDialog
 * must already exist when the task starts; it is dismissed on both the success and cancel paths.
 */
package cn.mitadex.music_dq;

import android.app.AlertDialog;
import android.os.AsyncTask;

class ToolYcqExpectTask extends AsyncTask<String, Object, String> {
	final ToolActivityYCQ activity;

	ToolYcqExpectTask(final ToolActivityYCQ activity) {
		this.activity = activity;
	}

	protected String queryExpectInfo(final String... params) {
		final StringBuilder sb = new StringBuilder("&code=expect&mweek=");
		sb.append(activity.cycleView.getText());
		sb.append("&date=");
		// date carries the lastPeriodView text exactly as the wheel listeners wrote it, unpadded
		// and unescaped, for example &mweek=X&date=2020-3-5.
		sb.append(activity.lastPeriodView.getText());
		activity.result = activity.requestMessage("GetToolsInfo", sb.toString());
		return null;
	}

	protected void showExpectResult(final String jsonStr) {
		activity.progressDialog.dismiss();
		new AlertDialog.Builder(activity.activity)
				.setTitle(activity.activity.getResources().getText(R.string.msg_title))
				.setMessage(activity.result)
				.setPositiveButton("\u786e\u5b9a",
						new ToolYcqExpectResultCancelListener(this)).show();
	}

	@Override
	protected String doInBackground(final String... params) {
		return queryExpectInfo(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		activity.progressDialog.dismiss();
	}

	@Override
	protected void onPostExecute(final String result) {
		showExpectResult(result);
	}

	@Override
	protected void onPreExecute() {
	}
}
