/*
 * Mirrors the WebView's load progress onto the web view's progress bar. The bar is hidden once a
 * page reports 100 and shown again when a new load reports less.
 */
package cn.mitadex.music_dq;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class ProgressChromeClient extends WebChromeClient {
    final LoadPageTask loadTask;

    ProgressChromeClient(LoadPageTask task) {
        super();
        loadTask = task;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        ProgressBar webProgress = loadTask.activity.webView.getProgressBar();

        // Progress runs from 0 to 100; for example, 35 shows the bar at 35, and 100 hides it.
        if (progress == 100) {
            webProgress.setVisibility(View.GONE);
        } else {
            if (webProgress.getVisibility() == View.GONE) {
                webProgress.setVisibility(View.VISIBLE);
            }
            webProgress.setProgress(progress);
        }
        super.onProgressChanged(view, progress);
    }
}
