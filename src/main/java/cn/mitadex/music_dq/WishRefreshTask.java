package cn.mitadex.music_dq;

import android.os.AsyncTask;

class WishRefreshTask extends AsyncTask<String, String, String> {
    final WishView view;
    private java.util.ArrayList fetched;

    WishRefreshTask(WishView view) {
        this.view = view;
    }

    protected String doInBackground(String... urls) {
        return loadWishes(urls);
    }

    /**
     * Runs off the UI thread. The timestamp is taken before the fetch; the results replace
     * wishList in refreshList, on the UI thread.
     */
    protected String loadWishes(String... urls) {
        this.view.lastLoadTime = System.currentTimeMillis();
        this.fetched = this.view.fetchWishes("wishget", "NO");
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
        this.view.wishList.clear();
        this.view.wishList.addAll(this.fetched);
        this.view.adapter.notifyDataSetChanged();
    }
}
