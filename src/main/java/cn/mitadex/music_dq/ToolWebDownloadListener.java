/*
 * Hands WebView download requests to another app through an ACTION_VIEW intent instead of
 * downloading them inside the app.
 */
package cn.mitadex.music_dq;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class ToolWebDownloadListener implements DownloadListener {
	final ToolWebActivity activity;

	ToolWebDownloadListener(final ToolWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(final String url, final String userAgent,
			final String contentDisposition, final String mimetype, final long contentLength) {
		if (url != null) {
			if (url.startsWith("http://")) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		}
	}
}
