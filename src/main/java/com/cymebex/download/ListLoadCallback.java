/*
 * Result callback for the app-list load. On success it loads the provider's web URL and shows the
 * content. On error it hides the loading indicator, shows the error view and hides the WebView.
 */
package com.cymebex.download;

import android.view.View;

import com.cymebex.web.cymebexWebAcitivity;

import java.util.List;

public class ListLoadCallback implements ResultCallback {
    final cymebexWebAcitivity activity;

    public ListLoadCallback(cymebexWebAcitivity activity) {
        this.activity = activity;
    }

    public void onSuccess(Object object) {
        // The result must be a List or null; any other type makes this cast throw
        // ClassCastException.
        onListLoaded((List) object);
    }

    public void onError(ResultCode code) {
        activity.hideLoading();
        activity.showError();
        cymebexWebAcitivity.getWebView(activity).setVisibility(View.INVISIBLE);
    }

    /**
     * 加载成功后调用
     */
    public void onListLoaded(List list) {
        cymebexWebAcitivity.loadPage(activity, ProviderManager.getProviderCenter().getWebUrl());
        cymebexWebAcitivity.showContent(activity);
    }
}
