/*
 * Runs a search in the background through MoreSearchActivity.search. On the UI thread, it hides
 * the waiting layout, replaces the activity's results and refreshes the adapter. The found list is
 * handed from the worker step to the UI step through a field.
 */
package cn.mitadex.music_dq;

import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

class MoreSearchTask extends AsyncTask {
    final MoreSearchActivity activity;
    private LinearLayout loadingView;
    private java.util.ArrayList found;

    MoreSearchTask(MoreSearchActivity activity)
    {
        this.activity = activity;
    }

    protected String searchInBackground(String params[])
    {
        // Only params[0] is used, as the wd parameter. The shown results are replaced on the UI thread.
        found = activity.search("search", "&wd=" + params[0]);
        return null;
    }

    protected void onSearchFinished(String s)
    {
        // The view was set in onPreExecute.
        loadingView.setVisibility(View.GONE);
        activity.results.clear();
        activity.results.addAll(found);
        activity.adapter.notifyDataSetChanged();
    }

    protected Object doInBackground(Object params[])
    {
        // params must be a String array, or the cast throws ClassCastException.
        return searchInBackground((String[])params);
    }

    protected void onCancelled()
    {
        super.onCancelled();
    }

    protected void onPostExecute(Object result)
    {
        onSearchFinished((String)result);
    }

    protected void onPreExecute()
    {
        loadingView = (LinearLayout)activity.activity.findViewById(R.id.waiting_layout);
        loadingView.setVisibility(View.VISIBLE);
    }
}
