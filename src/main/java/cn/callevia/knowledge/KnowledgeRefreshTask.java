/*
 * Reloads the knowledge list behind a pull-to-refresh ListView. onPreExecute shows a mask view,
 * doInBackground stamps lastRefreshTime and fetches through the fragment's loadKnowledge, and
 * onPostExecute forwards to onLoaded, which swaps the cache and ends the refresh animation.
 */
package cn.callevia.knowledge;

import android.os.AsyncTask;
import android.view.View;

import cn.taldabex.library.AppUtils;

class KnowledgeRefreshTask extends AsyncTask<String, Void, String> {
   View loadingView;
   private java.util.ArrayList fetched;
   final KnowledgeFragment fragment;
   KnowledgeRefreshTask(KnowledgeFragment fragment) {
      this.fragment = fragment;
   }

   protected String doInBackground(String... params) {
      // The time is recorded when the fetch starts, not when it finishes.
      this.fragment.lastRefreshTime = System.currentTimeMillis();
      // The cache, which the list adapter reads, is replaced in onLoaded on the UI thread.
      this.fetched = this.fragment.loadKnowledge("GetZSinfo", "NO");
      return null;
   }

   /**
    * On cancel the mask and refresh indicator are cleared the same way, but the cache is left
    * untouched.
    */
   protected void onCancelled() {
      super.onCancelled();
      this.fragment.listView.onRefreshComplete();
      AppUtils.removeMaskView(this.fragment.getActivity(), this.loadingView);
   }

   protected void onLoaded(String unused) {
      AppUtils.removeMaskView(this.fragment.getActivity(), this.loadingView);
      this.fragment.cache.clear();
      this.fragment.cache.addAll(this.fetched);
      if(this.fragment.listAdapter != null) {
         this.fragment.listAdapter.notifyDataSetChanged();
      }

      this.fragment.listView.onRefreshComplete();
   }

   protected void onPostExecute(String unused) {
      this.onLoaded(unused);
   }

   protected void onPreExecute() {
      this.loadingView = AppUtils.inflateLoadingView(this.fragment.getActivity());
   }
}
