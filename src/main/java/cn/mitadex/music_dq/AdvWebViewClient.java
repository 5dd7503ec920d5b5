/*
 * Web view client for the ad page that passes every link the page follows to AppUtils.handleUrl,
 * along with the activity, its web view, article id and page URL.
 */
package cn.mitadex.music_dq;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.taldabex.library.AppUtils;

class AdvWebViewClient extends WebViewClient {

	final AdvActivity activity;

	AdvWebViewClient(AdvActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}


	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		AppUtils.handleUrl(this.activity.activity, this.activity.webView, url, this.activity.articleId, this.activity.url);
		// Returning true stops the WebView from loading the URL itself, so navigation happens only
		// through handleUrl.
		return true;
	}

}
