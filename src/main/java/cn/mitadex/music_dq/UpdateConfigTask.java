/*
 * Checks for an app update. The background step loads the server version from "dq_config". On the
 * UI thread, only when serverVersionCode exceeds the local versionCode, it stores the download URL
 * and shows the update dialog with the description.
 */
package cn.mitadex.music_dq;

import android.os.AsyncTask;

class UpdateConfigTask extends AsyncTask<String, String, String> {
    final AppUpdater outer;

    UpdateConfigTask(AppUpdater appUpdater) {
        this.outer = appUpdater;
    }

    @Override
    protected String doInBackground(String[] paramArrayOfString) {
        this.outer.loadServerVersion("dq_config", "NO");
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String paramString) {
        // Equal codes count as current: server 5 against local 5 shows nothing, while 6 against 5
        // prompts.
        if (this.outer.serverVersionCode > this.outer.versionCode) {
            this.outer.downloadUrl = this.outer.response.getDownloadUrl();
            this.outer.showUpdateDialog(this.outer.response.getDescription());
        }
    }

    @Override
    protected void onPreExecute() {
    }
}
