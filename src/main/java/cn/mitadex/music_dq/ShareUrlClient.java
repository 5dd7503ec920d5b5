/*
 * Intercepts the musicbox:share link to start a ShareInfoTask. Every other URL is loaded in the
 * same WebView.
 */
package cn.mitadex.music_dq;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ShareUrlClient extends WebViewClient {
    final LoadPageTask loadTask;

    ShareUrlClient(LoadPageTask task) {
        super();
        loadTask = task;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean status = false;
        if (url.equals("musicbox:share")) { // 点击分享按钮
            new ShareInfoTask(loadTask.activity).execute("");
        } else {
            // Returning true after calling loadUrl stops the WebView's own navigation, so each
            // link is loaded only once.
            status = true;
            view.loadUrl(url);
        }
        return status;
    }
}
