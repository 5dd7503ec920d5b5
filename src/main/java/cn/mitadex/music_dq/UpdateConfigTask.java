package cn.mitadex.music_dq;

import android.os.AsyncTask;

class UpdateConfigTask extends AsyncTask<String, String, String> {
    final AppUpdater updater;

    UpdateConfigTask(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    protected String doInBackground(String[] params) {
        // Runs on a worker thread; the version fields it sets are read later in onPostExecute on
        // the UI thread.
        this.updater.loadServerVersion("dq_config", "NO");
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        // Only a strictly newer server build prompts, and equal codes show nothing. downloadUrl is
        // set first because the confirm button reads it.
        if (this.updater.serverVersionCode > this.updater.versionCode) {
            this.updater.downloadUrl = this.updater.response.getDownloadUrl();
            this.updater.showUpdateDialog(this.updater.response.getDescription());
        }
    }

    @Override
    protected void onPreExecute() {
    }
}
