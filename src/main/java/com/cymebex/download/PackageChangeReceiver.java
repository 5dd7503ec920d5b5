/*
 * Reacts to package broadcasts by keeping AppManager's cache and DownloadTaskManager in step. An
 * install adds the app and then notifies the task manager, and a replacement only notifies it. A
 * removal drops the app and rechecks download state, and the app's own download-completed action
 * starts installation.
 */
package com.cymebex.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class PackageChangeReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent != null)
        {
            String action = intent.getAction();

            // Package broadcast data is a package: URI, so dropping the first 8 characters (the
            // length of package:) leaves the package name. The intent must carry data, and the
            // custom download-completed action must use the same package: form.
            String packageName = intent.getDataString().substring(8);
            if (!TextUtils.isEmpty(packageName))
            {
                // AppManager is updated first, so its cache already holds the app when
                // DownloadTaskManager is called.
                if (Intent.ACTION_PACKAGE_ADDED.equals(action))
                {
                    // 应用安装成功
                    AppManager.getInstance().addApp(context, packageName);
                    DownloadTaskManager.getInstance().onAppInstalled(context, packageName);
                } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action))
                {
                    // 应用被替换
                    DownloadTaskManager.getInstance().onPackageChanged(context, packageName);
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action))
                {
                    // app被卸载
                    AppManager.getInstance().removeApp(packageName);
                    DownloadTaskManager.getInstance().checkDownloadState(context, packageName);
                } else if ("com.cymebex.DOWNLOAD_COMPLETED".equals(action))
                {
                    DownloadTaskManager.getInstance().installApp(context, packageName);
                }
            }
        }
    }

}
