/*
 * Keeps a lazily built, process-wide cache of installed user apps as AppItem records and answers
 * lookups against it, falling back to PackageManager for packages not in the cache.
 * loadInstalledApps must run first to fill the cache; until then addApp refuses to add and
 * removeApp finds nothing, while findApp goes straight to PackageManager. addApp and removeApp,
 * driven by package broadcasts, keep the cache in step and notify each listener with the specific
 * event followed by onChanged. clearCache drops both the cache and the listeners, so the next load
 * rescans.
 */
package com.cymebex.download;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppManager
{
    private static AppManager instance;

    // 缓存已安装app的概要内容
    private List installedApps;
    
    // 缓存状态改变的对象
    private List listeners = new ArrayList();

    // 跳过的非用户软件包名
    private List skippedPackages = new ArrayList();

    private AppManager()
    {

    }

    /**
     * Full variant used by scans and addApp, so the items it builds carry appSize.
     */
    private AppItem buildAppItem(Context context, ApplicationInfo ai)
        throws NameNotFoundException
    {
        return buildAppItem(context, ai, true);
    }

    /**
     * Reads versionName and versionCode from PackageInfo and the label from ApplicationInfo. Only
     * when containInfo is true is appSize set, from the length of the APK at publicSourceDir
     * (File.length gives 0 if it can't be read); otherwise it stays 0. Throws
     * NameNotFoundException if the package vanished between listing and lookup.
     */
    private AppItem buildAppItem(Context context, ApplicationInfo ai,
        boolean containInfo) throws NameNotFoundException
    {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(
            ai.packageName, 0);
        AppItem item = new AppItem();
        item.localVersion = packageInfo.versionName;
        item.localVersionCode = packageInfo.versionCode;
        item.packageName = ai.packageName;
        item.name = ai.loadLabel(packageManager).toString();
        if (containInfo)
        {
            String packageFilePath = ai.publicSourceDir;
            File file = new File(packageFilePath);
            item.appSize = file.length();
        }
        return item;
    }

    /**
     * Double-checked lazy creation; the inner null test stops two threads that both saw null from
     * creating two managers.
     */
    public static AppManager getInstance()
    {
        if (instance == null)
        {
            synchronized (AppManager.class)
            {
                if (instance == null)
                {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    /**
     * A linear search of the cache by packageName returns the cached item. On a miss, or before
     * loading, it asks PackageManager and builds a fresh item that is not added to the cache.
     * Returns null when the package isn't installed, because the exception is swallowed.
     */
    public AppItem findApp(Context context, String packageName,
        boolean containInfo)
    {
        AppItem app = null;
        if (installedApps != null)
        {
            for (AppItem item : (List<AppItem>) installedApps)
            {
                if (item.packageName.equals(packageName))
                {
                    app = item;
                    break;
                }
            }
        }

        if (app == null)
        {
            PackageManager pm = context.getPackageManager();
            try
            {
                ApplicationInfo ai = pm.getApplicationInfo(
                    packageName, 0);
                app = buildAppItem(context, ai, containInfo);
            } catch (NameNotFoundException e)
            {

            }
        }

        return app;
    }

    public void refresh(Context context)
    {
        loadInstalledApps(context);
    }

    /**
     * True when getApp finds the package in the cache or PackageManager knows it, so it can be
     * true even before the cache is loaded.
     */
    public boolean isInstalled(Context ctx, String packageName)
    {
        AppItem item = getApp(ctx, packageName);
        if (item == null)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    public boolean isSystemApp(ApplicationInfo ai)
    {
        return (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Removes the first cached entry whose packageName matches and returns true. Returns false
     * when the cache is unloaded or holds no match, and then notifies no one. Each listener gets
     * onAppRemoved with the removed item, then onChanged.
     */
    public synchronized boolean removeApp(String packageName)
    {
        AppItem app = null;
        if (installedApps != null)
        {
            int idx = -1;
            for (int i = 0; i < installedApps.size(); ++i)
            {
                AppItem item = (AppItem) installedApps.get(i);
                if (item.packageName.equals(packageName))
                {
                    idx = i;
                    break;
                }
            }
            if (idx != -1)
            {
                app = (AppItem) installedApps.remove(idx);
                if (listeners != null && !listeners.isEmpty())
                {
                    for (AppListener appListener : (List<AppListener>) listeners)
                    {
                        appListener.onAppRemoved(app);
                        appListener.onChanged();
                    }
                }
            }
        }
        return app != null;
    }

    /**
     * Lookup without the APK size read, so appSize is 0 on items that are not already cached.
     */
    public AppItem getApp(Context context, String packageName)
    {
        return findApp(context, packageName, false);
    }

    /**
     * Builds the cache once; later calls return the same list until clearCache nulls it.
     * GET_UNINSTALLED_PACKAGES also lists packages whose data was kept after uninstall.
     */
    public synchronized List loadInstalledApps(Context context)
    {
        if (installedApps == null)
        {
            installedApps = new ArrayList();
            skippedPackages.clear();
            final List<ApplicationInfo> apps = context
                .getPackageManager().getInstalledApplications(
                    PackageManager.GET_UNINSTALLED_PACKAGES);

            for (ApplicationInfo app : apps)
            {
                // This app's own package is never cached.
                if (app.packageName.equals(context
                    .getApplicationInfo().packageName))
                    continue;
                try
                {
                    if (isUserApp(app))
                    {
                        AppItem item = buildAppItem(context, app);
                        installedApps.add(item);
                    }
                    else
                    {
                        // 跳过的软件
                        skippedPackages.add(app.packageName);
                    }
                } catch (NameNotFoundException e)
                {
                }
            }
        }
        return installedApps;
    }

    /**
     * Also removes every listener, so they must be registered again after clearing; the next
     * loadInstalledApps rescans from scratch.
     */
    public void clearCache()
    {
        if (listeners != null)
        {
            listeners.clear();
        }
        installedApps = null;
    }

    public boolean isUpdatedSystemApp(ApplicationInfo ai)
    {
        return (ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    /**
     * Returns false without changes before the cache is loaded or for this app's own package.
     * Otherwise it builds a full item, removes any entry findApp returns for the package (a cached
     * older version is the object itself, so it matches), appends the new item, and sends
     * listeners onAppAdded then onChanged. A package PackageManager doesn't know returns false.
     */
    public synchronized boolean addApp(Context ctx, String packageName)
    {
        if (installedApps == null
            || TextUtils.equals(packageName, ctx
                .getApplicationContext().getPackageName()))
        {
            return false;
        }
        boolean added = false;
        PackageManager pm = ctx.getPackageManager();
        try
        {
            ApplicationInfo ai = pm.getApplicationInfo(
                packageName, 0);
            AppItem item = buildAppItem(ctx, ai);
            AppItem cachedItem = findApp(ctx, packageName, true);
            if (cachedItem != null)
            {
                installedApps.remove(cachedItem);
            }
            added = installedApps.add(item);

            if (added && listeners != null)
            {
                for (AppListener appListener : (List<AppListener>) listeners)
                {
                    appListener.onAppAdded(item);
                    appListener.onChanged();
                }
            }
        } catch (NameNotFoundException e)
        {

        }
        return added;
    }

    /**
     * True only when neither FLAG_SYSTEM nor FLAG_UPDATED_SYSTEM_APP is set, so updated
     * preinstalled apps are not user apps either.
     */
    public boolean isUserApp(ApplicationInfo ai)
    {
        return !isSystemApp(ai) && !isUpdatedSystemApp(ai);
    }
}
