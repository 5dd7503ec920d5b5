/*
 * Sends every link clicked on the ad page to AppUtils.handleUrl, together with the page's
 * activity, WebView, article id and URL.
 */
package cn.mitadex.music_dq;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.taldabex.library.AppUtils;

class AdLinkClient extends WebViewClient {
    final LoadPageTask loadTask;

    AdLinkClient(LoadPageTask task) {
        super();
        loadTask = task;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppUtils.handleUrl(loadTask.activity.activity, loadTask.activity.webView, url, loadTask.activity.articleId, loadTask.activity.url);
        // Returning true stops the WebView from loading the URL itself, so any navigation is left
        // to handleUrl.
        return true;
    }
}
