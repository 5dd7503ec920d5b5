/*
 * Delivers a JSON result built earlier by InstallStatusHandler once the task with the watched
 * appId reaches INSTALLED. The result is fixed at registration, so it does not reflect later
 * state.
 */
package com.cymebex.download;

import org.json.JSONObject;

class InstallCompleteListener
  implements TaskListener
{
  final InstallStatusHandler handler;
  final AppItem app;
  final RequestHandler.Callback callback;
  final JsBridgeMessage envelope;
  final JSONObject result;

  InstallCompleteListener(InstallStatusHandler handler, AppItem app, RequestHandler.Callback callback, JsBridgeMessage envelope, JSONObject result)
  {
    this.handler = handler;
    this.app = app;
    this.callback = callback;
    this.envelope = envelope;
    this.result = result;
  }

  @Override
  public void onTaskChanged(AppItem task)
  {
    // Only INSTALLED triggers a reply here; COMPLETED is ignored.
    if ((this.app.appId == task.appId) && 
      (task.state == DownloadState.INSTALLED) && (this.callback != null))
      this.callback.onResult(this.envelope, this.result.toString());
  }
}
