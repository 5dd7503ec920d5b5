/*
 * Chrome client for the web activity. It serves requests for new windows by creating a child
 * WebView in the same activity, and it drives the activity's loading indicator from page progress.
 */
package com.cymebex.download;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cymebex.web.cymebexWebAcitivity;

public class ActivityChromeClient extends WebChromeClient {

    final cymebexWebAcitivity activity;

    public ActivityChromeClient(cymebexWebAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The child view gets the activity's own WebViewClient. Handing it through the transport
        // and sending resultMsg completes the window request, and returning true tells WebView
        // that a window was created.
        WebView sub = new WebView(activity);
        cymebexWebAcitivity.attachWebView(activity, sub);
        sub.setWebViewClient(cymebexWebAcitivity.getWebViewClient(activity));
        WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
        transport.setWebView(sub);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Any progress below 100 shows the loading indicator; only exactly 100 hides it.
        if (newProgress != 100) {
            activity.showLoading();
        } else {
            activity.hideLoading();
        }
        super.onProgressChanged(view, newProgress);
    }


}
