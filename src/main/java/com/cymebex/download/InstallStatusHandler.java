/*
 * Installs a previously downloaded package and answers the bridge only after the task reaches
 * INSTALLED, through InstallCompleteListener. Before that, it saves the envelope's callback under
 * refresh_ad_state in the provider_center preferences.
 */
package com.cymebex.download;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallStatusHandler extends RequestHandler
{
  private final String prefsName = "provider_center";

  private final String refreshKey = "refresh_ad_state";

  protected void awaitInstall(Context context, JsBridgeMessage envelope, RequestHandler.Callback callback, AppIdentity request)
  {
    // This runs first and writes synchronously via commit, so the value is stored even when no
    // history task is found.
    context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE).edit().putString(this.refreshKey, envelope.callback).commit();

    JSONObject successResult = new JSONObject();
    try {
      successResult.put("id", request.id);
      // The fixed status 2 matches InstallStatusChecker's code for installed and not opened.
      successResult.put("status", 2);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Without a history task for the package, nothing is installed and the callback is never
    // called.
    AppItem task = DownloadTaskManager.getInstance().findHistoryByPackage(request.identify);
    if (task != null) {
      DownloadTaskManager.getInstance().installCompletedTask(context, task);
      DownloadTaskManager.getInstance().addTaskListener(new InstallCompleteListener(this, task, callback, envelope, successResult));
    }
  }

  @Override
  protected void handle(Context context, JsBridgeMessage envelope, RequestHandler.Callback callback, Object request)
  {
    awaitInstall(context, envelope, callback, (AppIdentity)request);
  }
}
