/*
 * Fetches a list in the background through MoreAPPActivity.fetchList. Back on the UI thread, it
 * replaces the activity's items and refreshes its adapter. A waiting layout is shown in
 * onPreExecute and hidden on completion or on cancel.
 */
package cn.mitadex.music_dq;

import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

class MoreAppLoadTask extends AsyncTask {
    final MoreAPPActivity activity;
    RelativeLayout loadingView;
    private java.util.ArrayList fetched;

    MoreAppLoadTask(MoreAPPActivity activity)
    {
        this.activity = activity;
    }

    protected String loadCommendImages(String as[])
    {
        // Runs on the worker thread and keeps the result in fetched for onCommendLoaded. The
        // returned null is only passed through to onPostExecute.
        fetched = activity.fetchList("GetCommendImg", "&mobile_type=0&client_type=2");
        return null;
    }

    protected void onCommendLoaded(String s)
    {
        // The list the adapter shows changes only here, on the UI thread.
        activity.items.clear();
        activity.items.addAll(fetched);
        activity.adapter.notifyDataSetChanged();
        // The layout found in onPreExecute is hidden only after the new list is in place.
        loadingView.setVisibility(View.GONE);
    }

    protected Object doInBackground(Object params[])
    {
        return loadCommendImages((String[])params);
    }

    protected void onCancelled()
    {
        super.onCancelled();
        loadingView.setVisibility(View.GONE);
    }

    protected void onPostExecute(Object result)
    {
        onCommendLoaded((String)result);
    }

    protected void onPreExecute()
    {
        loadingView = (RelativeLayout)activity.activity.findViewById(R.id.waitting_layout);
        loadingView.setVisibility(View.VISIBLE);
    }
}
