package cn.mitadex.music_dq;

import android.os.AsyncTask;
import android.widget.RelativeLayout;

/**
 * Fills the activity's recommendation list in the background and shows a loading view meanwhile.
 */
class MoreAppLoadTask extends AsyncTask {
    final MoreAPPActivity activity;
    RelativeLayout loadingView;
    private java.util.ArrayList fetched;

    MoreAppLoadTask(MoreAPPActivity moreAPPActivity)
    {
        activity = moreAPPActivity;
    }

    protected String loadCommendImages(String as[])
    {
        fetched = activity.fetchList("GetCommendImg", "&mobile_type=0&client_type=2");
        return null;
    }

    protected void onCommendLoaded(String s)
    {
        // The list the adapter shows changes only here, on the UI thread.
        activity.items.clear();
        activity.items.addAll(fetched);
        activity.adapter.notifyDataSetChanged();
        // 8 is View.GONE.
        loadingView.setVisibility(8);
    }

    protected Object doInBackground(Object aobj[])
    {
        return loadCommendImages((String[])aobj);
    }

    protected void onCancelled()
    {
        super.onCancelled();
        loadingView.setVisibility(8);
    }

    protected void onPostExecute(Object obj)
    {
        onCommendLoaded((String)obj);
    }

    protected void onPreExecute()
    {
        // loadingView is only set here, so onPostExecute and onCancelled depend on onPreExecute
        // having run first.
        loadingView = (RelativeLayout)activity.activity.findViewById(0x7f0c0012);
        loadingView.setVisibility(0);
    }
}
