/*
 * Delivers a handler's result back to the web page, and does nothing once the activity is
 * destroyed. When the message names a callback, it builds a javascript: URL that calls that
 * function and loads it in the main WebView. When there is no callback, the REFRESH, BACK and
 * REFRESH_DETAIL act codes trigger the matching activity actions instead.
 */
package com.cymebex.download;

import android.text.TextUtils;
import android.view.View;

import com.cymebex.web.cymebexWebAcitivity;

public class JsResultCallback implements RequestHandler.Callback {
    final cymebexWebAcitivity activity;

    public JsResultCallback(cymebexWebAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JsBridgeMessage message, String result) {
        if (!cymebexWebAcitivity.isDestroyed(activity)) {
            String callbackRef = "javascript:" + message.callback;
            if (!TextUtils.isEmpty(message.callback)) {
                if (!TextUtils.isEmpty(result)) {
                    // For example, callback onList with result ok gives javascript:onList('ok'),
                    // while an empty result gives javascript:onList with no call parentheses.
                    callbackRef = callbackRef + "('" + result + "')";
                }
                // A SHOW_LIST result while the provider's web URL is showing reveals the view that
                // ActivityWebViewClient hid when the page started.
                if (message.act == ActionType.SHOW_LIST.act &&
                        TextUtils.equals(cymebexWebAcitivity.getWebView(activity).getUrl(), ProviderManager.getProviderCenter().getWebUrl())) {
                    cymebexWebAcitivity.getWebView(activity).setVisibility(View.VISIBLE);
                }
                // The script is skipped when the WebView has no URL or shows a bridge URL.
                if (!TextUtils.isEmpty(cymebexWebAcitivity.getWebView(activity).getUrl()) &&
                        !cymebexWebAcitivity.isBridgeUrl(activity, cymebexWebAcitivity.getWebView(activity).getUrl())) {
                    cymebexWebAcitivity.getWebView(activity).loadUrl(callbackRef);
                }
            } else {
                if (message.act == ActionType.REFRESH.act) {
                    cymebexWebAcitivity.refresh(activity);
                } else if (message.act == ActionType.BACK.act) {
                    activity.finish();
                }

                if (message.act == ActionType.REFRESH_DETAIL.act) {
                    cymebexWebAcitivity.reloadDetail(activity, cymebexWebAcitivity.getDetailUrl(activity));
                }
            }
        }
    }
}
