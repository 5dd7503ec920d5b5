/*
 * Reports download tasks to the page once they leave the queued and active states. For any state
 * other than WAITTING, PAUSE or DOWNLOADING, it computes the app's install status and calls the
 * provider's refresh function with a JSON object holding the task id and that status.
 */
package com.cymebex.download;

import com.cymebex.web.cymebexWebAcitivity;

import org.json.JSONException;
import org.json.JSONObject;

public class JsStatusCallback implements TaskListener {

    final cymebexWebAcitivity activity;

    public JsStatusCallback(cymebexWebAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskChanged(AppItem task) {
        if (task.state != DownloadState.WAITTING && task.state != DownloadState.PAUSE && task.state != DownloadState.DOWNLOADING) {
            JSONObject object = new JSONObject();
            try {
                int status = InstallStatusChecker.getInstallStatus(activity, task.packageName, task.serverAppVersion, task.isOpen);
                object.put("id", task.appId);
                object.put("status", status);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // For example, id 12 and status 3 with refresh function f give
            // javascript:f('{"id":12,"status":3}').
            String callbackRef = "javascript:" + ProviderManager.getProviderCenter().getRefreshState(activity) + "('" + object.toString() + "')";
            cymebexWebAcitivity.getWebView(activity).loadUrl(callbackRef);
        }
    }
}
