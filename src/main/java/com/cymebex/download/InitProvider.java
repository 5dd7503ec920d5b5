package com.cymebex.download;

import android.content.Context;

import java.util.List;

public class InitProvider extends BaseProvider {
    private synchronized void refreshInstalledApps(Context context) {
        List installedApps = AppManager.getInstance().loadInstalledApps(context);
        if (installedApps == null || installedApps.isEmpty()) {
            AppManager.getInstance().refresh(context);
        }
    }

    private synchronized void refreshDownloads(Context context) {
        if (!DownloadTaskManager.getInstance().isInitialized()) {
            DownloadTaskManager.getInstance().init(context);
        }
    }

    private synchronized void ensureBalanceLoaded(Context context) {
        if (BalanceStore.getInstance().getProperties() == null) {
            BalanceStore.getInstance().load(context);
        }
    }

    public synchronized void warmUp(Context context) {
        refreshDownloads(context);
        refreshInstalledApps(context);
        ensureBalanceLoaded(context);
    }
}
