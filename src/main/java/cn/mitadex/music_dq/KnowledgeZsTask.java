/*
 * Reloads KnowledgeActivity from "GetZSinfo". The background step stamps lastResumeTime and
 * fetches items through loadData. onPostExecute then replaces the shared items list, refreshes the
 * adapter and redraws the slides.
 */
package cn.mitadex.music_dq;

import android.os.AsyncTask;

class KnowledgeZsTask extends AsyncTask<String, String, String> {
    final KnowledgeActivity outer;
    private java.util.ArrayList fetched;

    KnowledgeZsTask(KnowledgeActivity knowledgeActivity) {
        this.outer = knowledgeActivity;
    }

    @Override
    protected String doInBackground(String[] paramArrayOfString) {
        this.outer.lastResumeTime = System.currentTimeMillis();
        // The timestamp marks when loading began; items are replaced on the UI thread.
        this.fetched = this.outer.loadData("GetZSinfo", "NO");
        return null;
    }
   
    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String paramString) {
        this.outer.items.clear();
        this.outer.items.addAll(this.fetched);
        this.outer.adapter.notifyDataSetChanged();
	 // The slides are redrawn after the list, from whatever outer.slides holds at this point.
	 this.outer.showSlides(this.outer.slides);
    }

    @Override
    protected void onPreExecute() {
    }
}
