/*
 * Page-lifecycle client for the activity's main WebView. It hides the view while the provider's
 * web URL loads, and shows it again when a page that is not a bridge URL finishes. It also hides
 * the view on load errors, reports each page start to the activity and the JS bridge, and keeps
 * every navigation inside the main WebView.
 */
package com.cymebex.download;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cymebex.web.cymebexWebAcitivity;

public class ActivityWebViewClient extends WebViewClient {

    final cymebexWebAcitivity activity;

    public ActivityWebViewClient(cymebexWebAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Visibility is restored only for non-bridge URLs, so a bridge URL finishing never reveals
        // the view.
        if (cymebexWebAcitivity.getWebView(activity).getVisibility() != View.VISIBLE && !cymebexWebAcitivity.isBridgeUrl(activity, url)) {
            cymebexWebAcitivity.getWebView(activity).setVisibility(View.VISIBLE);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        cymebexWebAcitivity.onPageStart(activity, url);
        // The start page stays invisible until a later onPageFinished or a SHOW_LIST result in
        // JsResultCallback makes it visible.
        if (TextUtils.equals(url, ProviderManager.getProviderCenter().getWebUrl())) {
            view.setVisibility(View.INVISIBLE);
        }
        // The starting URL goes to the JS bridge as the single argument of a submit with a null
        // name.
        cymebexWebAcitivity.getJsBridge(activity).submitNamed(null, new Object[]{url});
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.showError();
        cymebexWebAcitivity.getWebView(activity).setVisibility(View.INVISIBLE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every requested URL is loaded in the activity's main WebView rather than in the view
        // that asked, and returning true skips the default handling.
        cymebexWebAcitivity.getWebView(activity).loadUrl(url);
        return true;
    }
}
