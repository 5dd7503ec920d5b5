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
     * Worker thread. It sends partnerBloodTypeView as mweek and bloodTypeView as date with
     * code=fenmian, and keeps the reply in selectedValue for showDueDate.
     */
    protected String requestDueDate(String... params) {
        StringBuilder client = new StringBuilder(4);
        client.append("&code=fenmian&mweek=");
        client.append(fmqActivity.partnerBloodTypeView.getText());
        client.append("&date=");
        client.append(fmqActivity.bloodTypeView.getText());

        fmqActivity.selectedValue = fmqActivity.fetchResult("GetToolsInfo", client.toString());
        return null;
    }

    @Override
    protected String doInBackground(String... params) {
        return requestDueDate(params);
    }

    protected void showDueDate(String param) {
        fmqActivity.progressDialog.dismiss();
        new AlertDialog.Builder(fmqActivity.activity).setTitle(fmqActivity.activity.getResources().getText(R.string.hint)).setMessage(fmqActivity.selectedValue).setPositiveButton("确定", new FmqQueryResultListener(this)).show();
    }

    @Override
    protected void onPostExecute(String v) {
        showDueDate(v);
    }

    /**
     * A cancelled task skips onPostExecute, so the progress dialog is dismissed here.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        fmqActivity.progressDialog.dismiss();
    }
}
