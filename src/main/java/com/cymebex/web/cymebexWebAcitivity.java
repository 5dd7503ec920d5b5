package com.cymebex.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cymebex.download.ActionType;
import com.cymebex.download.ActivityChromeClient;
import com.cymebex.download.ActivityWebViewClient;
import com.cymebex.download.DownloadTaskManager;
import com.cymebex.download.JsBridgeMessage;
import com.cymebex.download.JsResultCallback;
import com.cymebex.download.JsStatusCallback;
import com.cymebex.download.ListLoadCallback;
import com.cymebex.download.Logger;
import com.cymebex.download.MiddleUrlWebViewClient;
import com.cymebex.download.DetailLoadCallback;
import com.cymebex.download.PingRequest;
import com.cymebex.download.ProviderManager;
import com.cymebex.download.RequestHandler;
import com.cymebex.download.TaskExecutor;
import com.cymebex.download.UrlUtils;

/**
 * The offer wall (the session's web_url) or, with extra "url", an ad's detail page. The page
 * talks to the SDK by opening http://middle/?params= (or middle2) URLs; their messages run the
 * ActionType handlers, whose results go back as javascript: calls.
 */
public class cymebexWebAcitivity extends BaseActivity {

    private static final String MIDDLE_PREFIX = "http://middle/?params=";

    private static final String MIDDLE2_PREFIX = "http://middle2/?params=";

    private WebView webView;

    private WebView popupView;

    private WebViewClient popupClient;

    private JsBridge jsBridge;

    private JsStatusCallback statusCallback;

    private String detailUrl;

    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("应用推荐");
        detailUrl = getIntent().getStringExtra("url");

        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new ActivityWebViewClient(this));
        webView.setWebChromeClient(new ActivityChromeClient(this));
        setContent(webView);

        popupClient = new MiddleUrlWebViewClient(this);
        jsBridge = new JsBridge(this);
        statusCallback = new JsStatusCallback(this);
        DownloadTaskManager.getInstance().addTaskListener(statusCallback);

        showLoading();
        // the ping makes sure a session, and with it the home URL, exists before loading
        PingRequest.ping(this, detailUrl == null ? new ListLoadCallback(this) : new DetailLoadCallback(this, detailUrl));
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        DownloadTaskManager.getInstance().removeTaskListener(statusCallback);
        DownloadTaskManager.getInstance().removeBalanceListeners(this);
        if (popupView != null) {
            popupView.destroy();
        }
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    public static WebView getWebView(cymebexWebAcitivity activity) {
        return activity.webView;
    }

    /**
     * The client of pages the offer wall opens as new windows.
     */
    public static WebViewClient getWebViewClient(cymebexWebAcitivity activity) {
        return activity.popupClient;
    }

    /**
     * Keeps the newest popup window; the one before it is destroyed.
     */
    public static void attachWebView(cymebexWebAcitivity activity, WebView view) {
        if (activity.popupView != null) {
            activity.popupView.destroy();
        }
        activity.popupView = view;
    }

    /**
     * Bridge URLs are messages, not pages.
     */
    public static boolean isBridgeUrl(cymebexWebAcitivity activity, String url) {
        return url != null && (url.startsWith(MIDDLE_PREFIX) || url.startsWith(MIDDLE2_PREFIX));
    }

    /**
     * A bridge URL opened in the main window is not loaded; the page stays.
     */
    public static void onPageStart(cymebexWebAcitivity activity, String url) {
        if (isBridgeUrl(activity, url)) {
            activity.webView.stopLoading();
        }
    }

    public static JsBridge getJsBridge(cymebexWebAcitivity activity) {
        return activity.jsBridge;
    }

    public static boolean isDestroyed(cymebexWebAcitivity activity) {
        return activity.destroyed;
    }

    public static void refresh(cymebexWebAcitivity activity) {
        activity.webView.reload();
    }

    public static void reloadDetail(cymebexWebAcitivity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            activity.webView.reload();
        } else {
            activity.webView.loadUrl(url);
        }
    }

    public static String getDetailUrl(cymebexWebAcitivity activity) {
        return activity.detailUrl;
    }

    /**
     * Loads the offer wall, posting the session's web_request_params when there are any.
     */
    public static void loadPage(cymebexWebAcitivity activity, String url) {
        String params = ProviderManager.getProviderCenter().getWebRequestParams();
        if (TextUtils.isEmpty(params)) {
            activity.webView.loadUrl(url);
        } else {
            activity.webView.postUrl(url, params.getBytes());
        }
    }

    public static void showContent(cymebexWebAcitivity activity) {
        activity.hideLoading();
    }

    public static void showDetail(cymebexWebAcitivity activity, String url) {
        activity.webView.loadUrl(url);
        showContent(activity);
    }

    public static void handleMiddleUrl(cymebexWebAcitivity activity, WebView view, String url) {
        view.stopLoading();
        activity.jsBridge.submitNamed(null, url);
    }

    public static void handleMiddle2Url(cymebexWebAcitivity activity, WebView view, String url) {
        handleMiddleUrl(activity, view, url);
    }

    /**
     * Reads bridge URLs off the UI thread, then runs the message's handler on it.
     */
    public static class JsBridge extends TaskExecutor {

        final cymebexWebAcitivity activity;

        JsBridge(cymebexWebAcitivity activity) {
            this.activity = activity;
        }

        @Override
        public Object doInBackground(Object... args) {
            String url = (String) args[0];
            if (url == null) {
                return null;
            }
            String prefix = url.startsWith(MIDDLE_PREFIX) ? MIDDLE_PREFIX : url.startsWith(MIDDLE2_PREFIX) ? MIDDLE2_PREFIX : null;
            return prefix == null ? null : UrlUtils.parseEntity(UrlUtils.stripPrefix(url, prefix));
        }

        @Override
        public void onResult(Object result, String name) {
            JsBridgeMessage message = (JsBridgeMessage) result;
            if (message != null && !activity.destroyed) {
                try {
                    RequestHandler handler = (RequestHandler) ActionType.get(message.act).handlerClass.newInstance();
                    handler.execute(activity, message, new JsResultCallback(activity));
                } catch (Exception e) {
                    Logger.warn(this, "no handler for act ", message.act, " ", e);
                }
            }
        }
    }
}
