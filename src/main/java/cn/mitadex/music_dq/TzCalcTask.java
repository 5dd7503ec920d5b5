/*
 * Requests an estimated baby weight off the UI thread. doInBackground sends the three measurement
 * inputs to the activity's fetchResult and leaves the reply in the activity's result field.
 * onPostExecute dismisses the progress dialog and shows that result with 斤 appended. onCancelled
 * only dismisses the dialog.
 */
package cn.mitadex.music_dq;

import android.app.AlertDialog;
import android.os.AsyncTask;

/**
 * 计算过程异步任务
 */
class TzCalcTask extends AsyncTask<String, Integer, String> {

    final ToolActivityTZ tzActivity;

    TzCalcTask(ToolActivityTZ tzActivity) {
        this.tzActivity = tzActivity;
    }

    @Override
    protected void onPreExecute() {
    }

    /**
     * Worker thread. It sends the three inputs in order, for example
     * "&code=babyweight&BPD=9.2&AC=31&FL=7.0", and keeps the reply in result.
     */
    protected String requestBabyWeight(String... params) {
        // 3 is only the starting capacity; the builder grows as text is appended.
        StringBuilder query = new StringBuilder(3);
        query.append("&code=babyweight&BPD=");
        // The input text is appended as typed, without URL encoding.
        query.append(tzActivity.diameterInput.getText());
        query.append("&AC=");
        query.append(tzActivity.waistInput.getText());
        query.append("&FL=");
        query.append(tzActivity.femurInput.getText());

        tzActivity.result = tzActivity.fetchResult("GetToolsInfo", query.toString());
        return null;
    }

    @Override
    protected String doInBackground(String... params) {
        return requestBabyWeight(params);
    }

    protected void showBabyWeight(String param) {
        tzActivity.progressDialog.dismiss();
        // The unit is appended to whatever result holds, so a reply of "6.5" is shown as "6.5斤".
        new AlertDialog.Builder(tzActivity.activity).setTitle(tzActivity.activity.getResources().getText(R.string.hint)).setMessage(tzActivity.result + "斤").setPositiveButton("确定", new TzResultListener(this)).show();
    }

    @Override
    protected void onPostExecute(String v) {
        showBabyWeight(v);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Dismissed here and in showBabyWeight, so the progress dialog closes whether the task
        // finishes or is cancelled.
        tzActivity.progressDialog.dismiss();
    }
}
