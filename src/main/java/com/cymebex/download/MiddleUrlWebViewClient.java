/*
 * Watches page starts for two special URL prefixes and passes matching URLs, together with the
 * view that started them, to the activity's middle and middle2 handlers. All other URLs pass
 * through untouched, and the base behaviour runs in every case.
 */
package com.cymebex.download;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cymebex.web.cymebexWebAcitivity;

public class MiddleUrlWebViewClient extends WebViewClient {

    final cymebexWebAcitivity activity;

    public MiddleUrlWebViewClient(cymebexWebAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The match is a case-sensitive prefix test, so everything after params= is left for the
        // handler to parse.
        if (url.startsWith("http://middle/?params=")) {
            cymebexWebAcitivity.handleMiddleUrl(activity, view, url);
        } else if (url.startsWith("http://middle2/?params=")) {
            cymebexWebAcitivity.handleMiddle2Url(activity, view, url);
        }
        super.onPageStarted(view, url, favicon);
    }
}
