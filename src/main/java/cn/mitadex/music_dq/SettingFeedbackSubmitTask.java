/*
 * Submits user feedback off the UI thread and reports the server's answer. doInBackground reads
 * the email and feedback inputs from the activity and passes the built query to the activity's
 * submitFeedback. The reply lands in the activity's result field. onPostExecute dismisses the
 * progress dialog and shows that field in an alert. onCancelled only dismisses the progress
 * dialog.
 */
package cn.mitadex.music_dq;

import android.app.AlertDialog;
import android.os.AsyncTask;

import java.net.URLEncoder;

/**
 * 意见反馈提交异步任务
 */
class SettingFeedbackSubmitTask extends AsyncTask<String, Integer, String> {

    final SettingActivityFanKui settingActivity;

    SettingFeedbackSubmitTask(SettingActivityFanKui settingActivity) {
        this.settingActivity = settingActivity;
    }

    /**
     * Runs on the worker thread. It builds a query tail such as "&mail=x&content=y&from=3" from
     * the two inputs, URL-encoded, and stores the reply in settingActivity.result for showSubmitResult; it
     * always returns null.
     */
    protected String submitFeedback(String... params) {
        // 4 is just the starting capacity; the builder grows as the parts are appended.
        StringBuilder query = new StringBuilder(4);
        query.append("&mail=");
        // Encoding keeps characters typed by the user from breaking the query: "a&b=c" becomes
        // "a%26b%3Dc" instead of adding new parameters.
        query.append(URLEncoder.encode(settingActivity.emailInput.getText().toString()));
        query.append("&content=");
        query.append(URLEncoder.encode(settingActivity.feedbackInput.getText().toString()));
        query.append("&from=3");

        settingActivity.result = settingActivity.submitFeedback("Suggest", query.toString());
        return null;
    }

    protected void showSubmitResult(String result) {
        settingActivity.progressDialog.dismiss();
        // The message comes from settingActivity.result, not from the argument, which is null from
        // doInBackground.
        new AlertDialog.Builder(settingActivity.activity).setTitle(settingActivity.activity.getResources().getText(R.string.hint)).setMessage(settingActivity.result).setPositiveButton("确定", new SettingFeedbackResultListener(this)).show();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Dismissed here too, so the progress dialog does not stay open when the task is
        // cancelled.
        settingActivity.progressDialog.dismiss();
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... params) {
        return submitFeedback(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showSubmitResult(result);
    }
}
