package cn.mitadex.music_dq;

import android.os.AsyncTask;

class IndexSpecialListTask extends AsyncTask<String, String, String> {
    final IndexActivity activity;
    private java.util.ArrayList fetched;

    IndexSpecialListTask(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }

    @Override
    protected String doInBackground(String[] params) {
        // The timestamp marks when loading starts, not when it ends.
        this.activity.lastLoadTime = System.currentTimeMillis();
        // The shown items are replaced only afterwards, on the UI thread, where the adapter reads them.
        this.fetched = this.activity.loadData("GetSpecialList", "NO");
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        this.activity.items.clear();
        this.activity.items.addAll(this.fetched);
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPreExecute() {
    }
}
