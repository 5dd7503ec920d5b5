package cn.mitadex.music_dq;

import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Runs a search off the UI thread and refreshes the results list when it finishes.
 */
class MoreSearchTask extends AsyncTask {
    final MoreSearchActivity activity;
    private LinearLayout loadingView;
    private java.util.ArrayList found;

    MoreSearchTask(MoreSearchActivity moresearchactivity)
    {
        activity = moresearchactivity;
    }

    protected String searchInBackground(String as[])
    {
        // Only as[0] is used, as the wd parameter. The shown results are replaced on the UI thread.
        found = activity.search("search", (new StringBuilder("&wd=")).append(as[0]).toString());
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

    protected Object doInBackground(Object aobj[])
    {
        return searchInBackground((String[])aobj);
    }

    protected void onCancelled()
    {
        super.onCancelled();
    }

    protected void onPostExecute(Object obj)
    {
        onSearchFinished((String)obj);
    }

    protected void onPreExecute()
    {
        loadingView = (LinearLayout)activity.activity.findViewById(R.id.waiting_layout);
        loadingView.setVisibility(View.VISIBLE);
    }
}
