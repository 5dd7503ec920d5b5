/*
 * Sends one GetToolsInfo request off the main thread, built from the two blood-type fields of
 * ToolActivityXX, and shows the reply in an alert. The reply is stored in the shared
 * activity.result field rather than returned, so onPostExecute reads that field and ignores its
 * own argument. onPreExecute does nothing, so progressDialog must already be showing and non-null,
 * since both the success and cancel paths dismiss it without a check.
 */
package cn.mitadex.music_dq;

import android.app.AlertDialog;
import android.os.AsyncTask;

class ToolXxQueryTask extends AsyncTask<String, Object, String> {
	final ToolActivityXX activity;

	ToolXxQueryTask(final ToolActivityXX activity) {
		this.activity = activity;
	}

	protected String queryToolsInfo(final String... params) {
		// Field text is appended unescaped: for fields holding A and B the query is
		// &code=xuexing&xx1=A&xx2=B.
		final StringBuilder sb = new StringBuilder("&code=xuexing&xx1=");
		sb.append(activity.bloodTypeView.getText());
		sb.append("&xx2=");
		sb.append(activity.mateBloodTypeView.getText());
		activity.result = activity.requestMessage("GetToolsInfo", sb.toString());
		return null;
	}

	protected void showResult(final String jsonStr) {
		activity.progressDialog.dismiss();
		new AlertDialog.Builder(activity.activity)
				.setTitle(activity.activity.getResources().getText(R.string.msg_title))
				.setMessage(activity.result)
				.setPositiveButton("\u786e\u5b9a",
						new ToolXxQueryResultCancelListener(this)).show();
	}

	@Override
	protected String doInBackground(final String... params) {
		return queryToolsInfo(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		activity.progressDialog.dismiss();
	}

	@Override
	protected void onPostExecute(final String result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
	}
}
