package cn.mitadex.music_dq;

import android.os.AsyncTask;

class WishRefreshTask extends AsyncTask<String, String, String> {
    final WishView view;

    WishRefreshTask(WishView view) {
        this.view = view;
    }

    protected String doInBackground(String... urls) {
        return loadWishes(urls);
    }

    /**
     * Runs off the UI thread. The timestamp is taken before the fetch, and results are appended to
     * wishList without replacing earlier entries.
     */
    protected String loadWishes(String... urls) {
        this.view.lastLoadTime = System.currentTimeMillis();
        this.view.wishList.addAll(this.view.fetchWishes("wishget", "NO"));
        return null;
    }

    protected void onCancelled() {
        super.onCancelled();
    }

    protected void onPreExecute() {
    }

    protected void onPostExecute(String result) {
        refreshList(result);
    }

    protected void refreshList(String result) {
        // Runs on the UI thread after loading ends.
        this.view.adapter.notifyDataSetChanged();
    }
}
