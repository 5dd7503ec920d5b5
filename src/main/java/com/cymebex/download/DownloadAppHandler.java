/*
 * Starts an app download asked for by a web page. The AppInfo request becomes a download task, the
 * page's callback name is saved in preferences, and a DownloadStateListener is registered before
 * DownloadTaskManager starts the download so its state changes reach the page.
 */
package com.cymebex.download;

import android.content.Context;

public class DownloadAppHandler extends RequestHandler
{
  private final String prefsName = "provider_center";

  private final String refreshKey = "refresh_ad_state";

  protected void downloadApp(Context context, JsBridgeMessage envelope, RequestHandler.Callback callback, AppInfo request)
  {
    AppItem task = AppInfo.toDownloadTask(request);

    // commit writes at once; each new download request overwrites the stored callback name, even
    // when no download is started.
    context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE).edit().putString(this.refreshKey, envelope.callback).commit();

    DownloadTaskManager taskManager = DownloadTaskManager.getInstance();
    AppItem running = taskManager.findDownloadingByUrl(task.downloadUrl);
    // A paused or failed download starts again; one in progress or waiting to install is left as it is.
    if (((running == null) || (running.state == DownloadState.PAUSE) || (running.state == DownloadState.FAILED)) && (taskManager.findInstallingByPackage(task.packageName) == null))
    {
      // Registered before startDownload so it is in place for the task's first state change.
      DownloadStateListener listener = new DownloadStateListener(this, task, callback, request, context, envelope);
      taskManager.addTaskListener(listener);
      taskManager.startDownload(context, task);
    }
  }

  @Override
  protected void handle(Context context, JsBridgeMessage envelope, RequestHandler.Callback callback, Object request)
  {
    downloadApp(context, envelope, callback, (AppInfo)request);
  }
}
