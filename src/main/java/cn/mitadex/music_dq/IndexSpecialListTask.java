/*
 * Reloads IndexActivity's list from "GetSpecialList". The background step records the load start
 * in lastLoadTime and fetches items through loadData. onPostExecute then swaps them into the
 * shared items list and refreshes the adapter.
 */
package cn.mitadex.music_dq;

import android.os.AsyncTask;

class IndexSpecialListTask extends AsyncTask<String, String, String> {
    final IndexActivity outer;
    private java.util.ArrayList fetched;

    IndexSpecialListTask(IndexActivity indexActivity) {
        this.outer = indexActivity;
    }

    @Override
    protected String doInBackground(String[] paramArrayOfString) {
        this.outer.lastLoadTime = System.currentTimeMillis();
        // The shown items are replaced only afterwards, on the UI thread, where the adapter reads them.
        this.fetched = this.outer.loadData("GetSpecialList", "NO");
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String paramString) {
        // Clearing and refilling in place keeps the adapter bound to the same list object, so
        // notifyDataSetChanged is enough.
        this.outer.items.clear();
        this.outer.items.addAll(this.fetched);
        this.outer.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPreExecute() {
    }
}
