/*
 * Maps a package to an install-status code using the installed-app record and the download
 * history.
 */
package com.cymebex.download;

import android.content.Context;

public class InstallStatusChecker
{
  public static int getInstallStatus(Context context, String packageName, String versionCode, int isOpen)
  {
    int status = 1;
    AppItem task = AppManager.getInstance().getApp(context, packageName);

    if (task != null) {
      // Traced outcomes: installed but older than versionCode gives 1 with history, else 3.
      // Installed and current gives 4 when isOpen is 1, else 2. Not installed gives 1 with
      // history, else 0.
      if (FormatUtils.isLessThanInt(task.localVersionCode, versionCode)) {
        status = hasDownloadTask(packageName) ? 1 : 3;
      } else {
        status = 1 == isOpen ? 4 : 2;
      }
    }
    else
    {
      if (hasDownloadTask(packageName)) {
        status = 1;
      }
      else
      {
        status = 0;
      }
    }

    return status;
  }

  private static boolean hasDownloadTask(String packageName) {
    return null != DownloadTaskManager.getInstance().findHistoryByPackage(packageName);
  }
}
