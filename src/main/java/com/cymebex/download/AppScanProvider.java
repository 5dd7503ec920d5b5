package com.cymebex.download;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class AppScanProvider extends BaseProvider {
    AppScanProvider() {
    }

    // True for a system app (FLAG_SYSTEM) that has not been updated (FLAG_UPDATED_SYSTEM_APP)
    private boolean isSystemApp(ApplicationInfo applicationInfo) {
        return (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0 && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    private List listInstalledPackages(Context context) {
        List packageList = new ArrayList();
        List<ApplicationInfo> infos = context.getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (ApplicationInfo info : infos) {
            try {
                if (!isSystemApp(info)) {
                    packageList.add(info.packageName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return packageList;
    }

    public void scanInstalled(Context context) {
        List packages = listInstalledPackages(context);
        ApiClient.requestAppList(context, packages, new AppScanCallback(this));
    }

    public void reportApp(Context context, AppItem app, final ResultCallback callback) {
        ApiClient.requestAppInfo(context, app.appId, new SessionCallbackWrapper(this, context, app, callback));
    }
}
