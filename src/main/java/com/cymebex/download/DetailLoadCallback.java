/*
 * Result callback for a detail page load: success shows the detail for the saved URL in the web
 * activity, ignoring the loaded list, and failure shows the activity's error view and hides its
 * web view.
 */
package com.cymebex.download;

import android.view.View;

import com.cymebex.web.cymebexWebAcitivity;

import java.util.List;

public class DetailLoadCallback implements ResultCallback {

    final cymebexWebAcitivity activity;
    final String url;

    public DetailLoadCallback(cymebexWebAcitivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onSuccess(Object data) {
        onListLoaded((List<AppItem>) data);
    }

    @Override
    public void onError(ResultCode code) {
        activity.showError();
        cymebexWebAcitivity.getWebView(activity).setVisibility(View.INVISIBLE);
    }

    public void onListLoaded(List<AppItem> data) {
        // The list argument is not used; only the URL given at construction matters.
        cymebexWebAcitivity.showDetail(activity, url);
    }
}
