/*
 * Loads the about page off the UI thread. doInBackground calls fetchAbout, which stores the
 * fetched HTML in the activity's content field. onPostExecute then calls showAbout, which
 * dismisses the progress dialog and renders that HTML in the web view. Cancelling the task
 * dismisses the dialog without rendering anything.
 */
package cn.mitadex.music_dq;

import android.os.AsyncTask;

class AboutLoadTask extends AsyncTask {
    final SettingActivityAbout activity;

    AboutLoadTask(final SettingActivityAbout activity) {
        super();
        this.activity = activity;
    }

    protected String fetchAbout(final String... p1) {
        activity.content = activity.fetchContent("about&s=1", "NO");
        // The result travels through activity.content rather than the return value, so showAbout
        // ignores its argument.
        return null;
    }

    protected void showAbout(final String p1) {
        activity.progressDialog.dismiss();	
        activity.webView.loadDataWithBaseURL("about:blank", activity.content, "text/html", "utf-8", null);
    }

    protected Object doInBackground(final Object... params) {
        return this.fetchAbout((String[]) params);
    }

    protected void onCancelled() {
        super.onCancelled();
        activity.progressDialog.dismiss();
    }

    protected void onPostExecute(final Object result) {
        this.showAbout((String) result);
    }

    protected void onPreExecute() {
    }
}
