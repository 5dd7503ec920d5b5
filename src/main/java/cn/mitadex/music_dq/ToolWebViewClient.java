/*
 * Keeps link navigation inside the same WebView: each requested URL is loaded in place, and
 * returning true tells WebView the host handled it.
 */
package cn.mitadex.music_dq;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ToolWebViewClient extends WebViewClient {
	final ToolWebActivity activity;

	ToolWebViewClient(final ToolWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		view.loadUrl(url);
		return true;
	}
}
