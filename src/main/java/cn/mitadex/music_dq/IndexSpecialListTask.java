package cn.mitadex.music_dq;

import android.os.AsyncTask;

class IndexSpecialListTask extends AsyncTask<String, String, String> {
    final IndexActivity outer;

    IndexSpecialListTask(IndexActivity indexActivity) {
        this.outer = indexActivity;
    }

    @Override
    protected String doInBackground(String[] paramArrayOfString) {
        // The timestamp marks when loading starts, not when it ends.
        this.outer.lastResumeTime = System.currentTimeMillis();
        // Appends to the existing items rather than replacing them. The adapter is notified only
        // afterwards, on the UI thread.
        this.outer.items.addAll(this.outer.loadData("GetSpecialList", "NO"));
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String paramString) {
        this.outer.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPreExecute() {
    }
}
