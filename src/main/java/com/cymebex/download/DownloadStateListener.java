/*
 * Watches download tasks for the requested app. Once a change with the same appId shows COMPLETED
 * or INSTALLED, it answers the bridge with JSON holding the request id and InstallStatusChecker's
 * status.
 */
package com.cymebex.download;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

class DownloadStateListener
  implements TaskListener
{
  final DownloadAppHandler handler;
  final AppItem app;
  final RequestHandler.Callback callback;
  final AppInfo request;
  final Context context;
  final JsBridgeMessage envelope;

  DownloadStateListener(DownloadAppHandler handler, AppItem app, RequestHandler.Callback callback, AppInfo request, Context context, JsBridgeMessage envelope)
  {
    this.handler = handler;
    this.app = app;
    this.callback = callback;
    this.request = request;
    this.context = context;
    this.envelope = envelope;
  }

  @Override
  public void onTaskChanged(AppItem task)
  {
    // Tasks are matched by appId, not by object identity. Every qualifying change triggers a
    // reply, so COMPLETED followed by INSTALLED gives two callbacks.
    if ((this.app.appId == task.appId) && (this.callback != null) &&
      ((task.state == DownloadState.COMPLETED) || (task.state == DownloadState.INSTALLED)))
    {
      JSONObject result = new JSONObject();
      try {
        result.put("id", this.request.id);
        result.put("status", InstallStatusChecker.getInstallStatus(this.context, this.request.identify, this.request.versionCode, this.request.isOpen));
      }
      catch (JSONException e)
      {
        // If a put fails, the partly filled object is still sent below.
        e.printStackTrace();
      }
      this.callback.onResult(this.envelope, result.toString());
    }
  }
}
