/*
 * Runs the due-date request off the UI thread. doInBackground builds a query from weekView and
 * dateView, calls the activity's fetchResult, and leaves the reply in the activity's result field
 * instead of returning it. onPostExecute then dismisses the progress dialog and shows result in an
 * alert. onCancelled only dismisses the dialog.
 */
package cn.mitadex.music_dq;

import android.app.AlertDialog;
import android.os.AsyncTask;

/**
 * 分娩日期计算异步任务
 */
class FmqQueryTask extends AsyncTask<String, Integer, String> {

    final ToolActivityFMQ fmqActivity;

    FmqQueryTask(ToolActivityFMQ fmqActivity) {
        this.fmqActivity = fmqActivity;
    }

    @Override
    protected void onPreExecute() {
    }

    /**
     * Worker thread. It sends weekView as mweek and dateView as date with
     * code=fenmian, and keeps the reply in result for showDueDate.
     */
    protected String requestDueDate(String... params) {
        // 4 is only the starting capacity; the builder grows as text is appended.
        StringBuilder query = new StringBuilder(4);
        query.append("&code=fenmian&mweek=");
        query.append(fmqActivity.weekView.getText());
        query.append("&date=");
        query.append(fmqActivity.dateView.getText());

        fmqActivity.result = fmqActivity.fetchResult("GetToolsInfo", query.toString());
        return null;
    }

    @Override
    protected String doInBackground(String... params) {
        return requestDueDate(params);
    }

    protected void showDueDate(String param) {
        // The progress dialog is dismissed here and in onCancelled, so it closes whether the task
        // finishes or is cancelled.
        fmqActivity.progressDialog.dismiss();
        new AlertDialog.Builder(fmqActivity.activity).setTitle(fmqActivity.activity.getResources().getText(R.string.hint)).setMessage(fmqActivity.result).setPositiveButton("确定", new FmqQueryResultListener(this)).show();
    }

    @Override
    protected void onPostExecute(String v) {
        showDueDate(v);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        fmqActivity.progressDialog.dismiss();
    }
}
