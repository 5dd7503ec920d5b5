/*
 * Tracks download tasks in three lists: tasks still downloading, finished files in history, and
 * installing tasks whose files wait to be installed and then reported for activation. Each AppItem
 * moves between these lists as the download service and package events report on it. The
 * downloading and history lists are saved as objects under the properties directory and reloaded
 * once by init, which checks them against installed packages and files on disk. State changes go
 * out to registered task listeners. registerListener must be called before service callbacks can
 * update the lists.
 */
package com.cymebex.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.cymebex.downloadmanager.cymebexDownloadManager;
import com.cymebex.listener.cymebexAppActiveListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadTaskManager {
    /**
     * Created lazily by getInstance, which checks the field again inside the class lock.
     */
    private static DownloadTaskManager instance;
    private List taskListeners;
    private List balanceListeners;
    /**
     * Holds tasks that are queued, running, paused or failed; each is matched by its downloadUrl.
     */
    private List downloadingList;
    private List historyList;
    /**
     * Completed tasks waiting for onAppInstalled to report them; this list is never saved, so it
     * lives only in memory.
     */
    private List installingList;
    /**
     * Set once init has restored both lists; later init calls do nothing.
     */
    private boolean initialized;
    private DownloadEventListener downloadListener;
    /**
     * The summary and per-app completion PendingIntents use different request codes, so neither
     * replaces the other.
     */
    private final int downloadingRequestCode = 0;
    private final int completedRequestCode = 1;
    /**
     * Receives activation results through ActivationCallbackImpl; while it is null those results
     * are dropped.
     */
    cymebexAppActiveListener activeListener;

    private DownloadTaskManager() {
        this.initialized = false;
        this.taskListeners = new ArrayList();
        this.balanceListeners = new ArrayList();
        this.historyList = new ArrayList();
        this.downloadingList = new ArrayList();
        this.installingList = new ArrayList();
        // Sets the service's max task count to 2, once, when the singleton is first built.
        DownloadService.getInstance().setMaxTaskCount(2);
    }

    public static DownloadTaskManager getInstance() {
        if (instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (instance == null) {
                    instance = new DownloadTaskManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addTaskListener(TaskListener listener) {
        // Null and duplicate listeners are ignored, so each listener is called once per change.
        if (listener != null && !this.taskListeners.contains(listener)) {
            this.taskListeners.add(listener);
        }
    }

    /**
     * Listeners run on the caller's thread; TaskListenerAdapter moves the work to the UI thread.
     */
    void notifyTaskChanged(final AppItem task) {
        Iterator it = this.taskListeners.iterator();
        while (it.hasNext()) {
            ((TaskListener) it.next()).onTaskChanged(task);
        }
    }

    public synchronized void addBalanceListener(BalanceListener listener) {
        if (listener != null && !this.balanceListeners.contains(listener)) {
            this.balanceListeners.add(listener);
        }
    }

    /**
     * Drops the balance listeners a closing page added, so that none keeps it.
     */
    public synchronized void removeBalanceListeners(Context context) {
        Iterator it = this.balanceListeners.iterator();
        while (it.hasNext()) {
            Object listener = it.next();
            // Listeners are matched by identity of the context stored in a BalanceCallback; other
            // listener types are kept.
            if (listener instanceof BalanceCallback && ((BalanceCallback) listener).context == context) {
                it.remove();
            }
        }
    }

    public void notifyBalance(long balance) {
        Iterator it = this.balanceListeners.iterator();
        while (it.hasNext()) {
            ((BalanceListener) it.next()).onBalanceChanged(balance);
        }
    }

    /**
     * Refreshes the summary notification first, then posts a per-app notification whose id is the
     * package name's hash, cancelling any earlier one with that id. Any failure is only logged as
     * a warning.
     */
    private void showCompletedNotification(Context context, AppItem appItem) {
        if (appItem != null && appItem.packageName != null) {
            showDownloadingNotification(context);
            try {
                Intent intent = new Intent();
                String appName = appItem.name;
                String text = appName + "下载完成。";
                PendingIntent contentIntent = PendingIntent.getActivity(context, completedRequestCode, intent, 1);
                Notification notify = new Notification();
                notify.icon = android.R.drawable.stat_sys_download_done;
                notify.defaults = Notification.DEFAULT_SOUND;
                notify.flags = Notification.FLAG_AUTO_CANCEL;
                notify.tickerText = text;
                notify.contentView = new Notification.Builder(context).setSmallIcon(notify.icon).setContentTitle(appName).setContentText("下载完成。").createContentView();
                notify.contentIntent = contentIntent;
                // If the icon cannot be loaded, the system download-done icon stays in place.
                Bitmap icon = SdkImageLoader.getInstance().loadBitmap(appItem.iconUrl, false);
                if (icon != null) {
                    notify.contentView.setImageViewBitmap(android.R.id.icon, icon);
                }
                if (appItem.packageName != null) {
                    NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notifyManager.cancel(appItem.packageName.hashCode());
                    notifyManager.notify(appItem.packageName.hashCode(), notify);
                }
            } catch (Exception e) {
                Log.w("notify:", "warn:", e);
            }
        }
    }

    /**
     * Posts one summary notification with this app's package-name hash as id, counting downloading
     * and history tasks. For example, 2 and 3 give a text saying 2 are in progress and 3 are done.
     * Nothing is posted when both counts are zero, the icon switches to download-done once nothing
     * is downloading, and exceptions are swallowed.
     */
    private void showDownloadingNotification(Context context) {
        try {
            int icon = android.R.drawable.stat_sys_download;
            int downloadingTaskCount = getDownloadingList().size();
            int completedTaskCount = getHistoryList().size();
            String summary = String.format("进行中%s个，已完成%s个，点击查看", downloadingTaskCount, completedTaskCount);
            if (downloadingTaskCount != 0 || completedTaskCount != 0) {
                String appLabel = context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
                // Tapping the notification opens the download manager screen.
                PendingIntent contentIntent = PendingIntent.getActivity(context, downloadingRequestCode, new Intent(context, cymebexDownloadManager.class), 1);
                Notification notify = new Notification();
                notify.icon = downloadingTaskCount != 0 ? android.R.drawable.stat_sys_download  : android.R.drawable.stat_sys_download_done;
                notify.defaults = Notification.DEFAULT_SOUND;
                notify.flags = Notification.FLAG_AUTO_CANCEL;
                notify.tickerText = summary;
                notify.contentView = new Notification.Builder(context).setSmallIcon(notify.icon).setContentTitle(appLabel).setContentText(summary).createContentView();
                notify.contentIntent = contentIntent;
                if (downloadingTaskCount == 0) {
                    icon = android.R.drawable.stat_sys_download_done;
                }
                notify.contentView.setImageViewResource(android.R.id.icon, icon);
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(context.getPackageName().hashCode(), notify);
            }
        } catch (Exception e) {
        }
    }

    public void pauseDownloads(Context context) {
        synchronized (this.downloadingList) {
            // Only DOWNLOADING tasks are paused here; their state is left for the service's
            // onPaused callback to change.
            for (AppItem appItem : (List<AppItem>) this.downloadingList) {
                if (appItem.state == DownloadState.DOWNLOADING) {
                    DownloadService.getInstance().pauseDownloads(context, new String[]{appItem.downloadUrl});
                }
            }
        }
    }

    public void resumeAll(Context context) {
        // Restarts running and waiting tasks. Waiting ones are marked DOWNLOADING first, since
        // startDownload would otherwise keep WAITTING; paused and failed tasks are left alone.
        if (!this.downloadingList.isEmpty()) {
            for (AppItem appItem : (List<AppItem>) this.downloadingList) {
                if (appItem.state == DownloadState.DOWNLOADING || appItem.state == DownloadState.WAITTING) {
                    appItem.state = DownloadState.DOWNLOADING;
                    startDownload(context, appItem);
                }
            }
        }
    }

    /**
     * Sends the url straight to the service without creating a task, so service callbacks for it
     * match no AppItem.
     */
    public synchronized void startDownloadByUrl(Context context, String url, String title) {
        DownloadService.getInstance().startDownload(context, url, title, false);
    }

    /**
     * Marks the history entry INSTALLED and saves it. If the package was waiting in
     * installingList, it is removed and reported, and the activation result then reaches
     * ActivationCallbackImpl.
     */
    public void onAppInstalled(Context context, String packageName) {
        AppItem appItem = findHistoryByPackage(packageName);
        if (appItem != null) {
            appItem.state = DownloadState.INSTALLED;
            notifyTaskChanged(appItem);
            saveHistoryList(context);
        }
        AppItem appItemWaitActive = findInstallingByPackage(packageName);
        if (appItemWaitActive != null) {
            this.installingList.remove(appItemWaitActive);
            ProviderManager.getAppScanProvider().reportApp(context, appItemWaitActive, new ActivationCallbackImpl(this, appItemWaitActive, context));
        }
    }

    public void onPackageChanged(Context context, String packageName) {
    }

    /**
     * Called by DownloadEventListener.onFinished after the task has already moved to history.
     */
    public void notifyCompleted(final Context context, final AppItem task) {
        if (task != null) {
            installCompletedTask(context, task);
            showCompletedNotification(context, task);
        }
    }

    private List loadDownloadingList(Context context) {
        // A null result is replaced by an empty list in restoreDownloading.
        return (List) ObjectStore.load(FileUtils.getPropertiesDir(context) + "downloading");
    }

    final synchronized void saveDownloadingList(Context context) {
        ObjectStore.save(FileUtils.getPropertiesDir(context) + "downloading", this.downloadingList);
    }

    private List loadHistoryList(Context context) {
        return (List) ObjectStore.load(FileUtils.getPropertiesDir(context) + "history");
    }

    private synchronized void saveHistoryList(Context context) {
        ObjectStore.save(FileUtils.getPropertiesDir(context) + "history", this.historyList);
    }

    /**
     * Duplicates are skipped by equals, so finishing a task again adds no second entry and does
     * not save again.
     */
    final void addToHistory(Context context, AppItem appItem) {
        if (!this.historyList.contains(appItem)) {
            this.historyList.add(appItem);
            notifyTaskChanged(appItem);
            saveHistoryList(context);
        }
    }

    private void removeFromHistory(Context context, AppItem appItem) {
        this.historyList.remove(appItem);
        notifyTaskChanged(appItem);
        saveHistoryList(context);
    }

    /**
     * History is restored before the downloading list, and both run once per process because
     * initialized stays true.
     */
    public synchronized void init(Context context) {
        if (!initialized) {
            restoreHistory(context);
            restoreDownloading(context);
            initialized = true;
        }
    }

    /**
     * Matches the same way as findDownloadingByUrl; a null url matches only a task whose
     * downloadUrl is also null.
     */
    public AppItem findByUrl(String downloadUrl) {
        Iterator it = this.downloadingList.iterator();
        while (it.hasNext()) {
            AppItem appItem = (AppItem) it.next();
            if (TextUtils.equals(downloadUrl, appItem.downloadUrl)) {
                return appItem;
            }
        }
        return null;
    }

    private void restoreHistory(Context context) {
        synchronized (this.historyList) {
            // The list is loaded from disk only when memory is empty, so tasks already added in
            // memory are kept.
            if (this.historyList.isEmpty()) {
                this.historyList = loadHistoryList(context);
                if (this.historyList == null) {
                    this.historyList = new ArrayList();
                }
            }
            int size = this.historyList.size();
            // Walks backwards so that remove(i) cannot shift entries not yet visited. Installed
            // packages become INSTALLED; the rest become COMPLETED and are dropped when their file
            // is gone. The pruned list is then saved back.
            for (int i = size - 1; i >= 0; i--) {
                AppItem appItem = (AppItem) this.historyList.get(i);
                if (AppManager.getInstance().isInstalled(context, appItem.packageName)) {
                    appItem.state = DownloadState.INSTALLED;
                } else {
                    appItem.state = DownloadState.COMPLETED;
                    if (!fileExists(appItem.filePath)) {
                        this.historyList.remove(i);
                    }
                }
            }
            saveHistoryList(context);
        }

    }

    private void restoreDownloading(Context context) {
        synchronized (this.downloadingList) {
            if (this.downloadingList.isEmpty()) {
                this.downloadingList = loadDownloadingList(context);
                if (this.downloadingList == null) {
                    this.downloadingList = new ArrayList();
                }
            }
            for (int i = this.downloadingList.size() - 1; i >= 0; i--) {
                AppItem appItem = (AppItem) this.downloadingList.get(i);
                // Resumes tasks that were downloading and retries failures with error code 6, the
                // one onFailed reports as a network problem. Paused, waiting and other failed
                // tasks stay as saved.
                if (appItem.state == DownloadState.DOWNLOADING || (appItem.state == DownloadState.FAILED && appItem.errorCode == 6)) {
                    startDownload(context, appItem);
                }
            }
        }
    }

    /**
     * New tasks start as DISPLAY, so startDownload refreshes the summary notification before
     * switching them to DOWNLOADING.
     */
    private void addToDownloading(Context context, AppItem appItem) {
        if (!this.downloadingList.contains(appItem)) {
            this.downloadingList.add(appItem);
            appItem.state = DownloadState.DISPLAY;
            notifyTaskChanged(appItem);
            saveDownloadingList(context);
        }
    }

    final void removeFromDownloading(Context context, AppItem appItem) {
        this.downloadingList.remove(appItem);
        notifyTaskChanged(appItem);
        saveDownloadingList(context);
    }

    /**
     * When the passed item is a different object with the url of a tracked task, the tracked task
     * is used instead, so state changes land on the listed object. Empty urls are ignored, and
     * WAITTING is kept so a queued task is not shown as running.
     */
    public synchronized void startDownload(Context context, AppItem appItem) {
        if (appItem != null && !TextUtils.isEmpty(appItem.downloadUrl)) {
            AppItem task;
            if (this.downloadingList.contains(appItem)) {
                task = appItem;
            } else {
                task = findByUrl(appItem.downloadUrl);
                if (task == null) {
                    addToDownloading(context, appItem);
                    task = appItem;
                }
            }
            if (task.state == DownloadState.DISPLAY) {
                showDownloadingNotification(context);
            }
            if (task.state != DownloadState.WAITTING) {
                task.state = DownloadState.DOWNLOADING;
            }
            notifyTaskChanged(task);
            DownloadService.getInstance().startDownload(context, task.downloadUrl, task.makeFileName(), false);
        }
    }

    /**
     * Resets the task to DISPLAY at 0%. With clearImmediately the task leaves the downloading list
     * and the service cancels it; otherwise it leaves history. Either way its file is deleted, and
     * when it has a package name the summary notification is cancelled.
     */
    public synchronized void cancelTask(Context context, AppItem appItem, boolean clearImmediately) {
        appItem.state = DownloadState.DISPLAY;
        appItem.percentage = 0;
        if (clearImmediately) {
            removeFromDownloading(context, appItem);
            DownloadService.getInstance().cancelDownload(context, appItem.downloadUrl);
        } else {
            removeFromHistory(context, appItem);
            notifyTaskChanged(appItem);
        }
        deleteDownloadedFile(context, appItem);
        if(appItem.packageName!=null){
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(context.getPackageName().hashCode());
        }
    }

    /**
     * If the file exists, its permissions are set through FormatUtils and the task is queued in
     * installingList once. If the file is missing, the task is reset to DISPLAY and dropped from
     * history.
     */
    public void installCompletedTask(Context context, AppItem appItem) {
        if (fileExists(appItem.filePath)) {
            FormatUtils.setFilePermissions(context,appItem.filePath);
            if (!this.installingList.contains(appItem)) {
                this.installingList.add(appItem);
            }
        } else {
            appItem.state = DownloadState.DISPLAY;
            removeFromHistory(context, appItem);
        }
    }


    public AppItem findInstallingByPackage(String packageName) {
        synchronized (this.installingList) {
            Iterator it = this.installingList.iterator();
            while (it.hasNext()) {
                AppItem appItem = (AppItem) it.next();
                if (TextUtils.equals(appItem.packageName, packageName)) {
                    return appItem;
                }
            }
            return null;
        }
    }

    public AppItem findHistoryByPackage(String packageName) {
        synchronized (this.historyList) {
            Iterator it = this.historyList.iterator();
            while (it.hasNext()) {
                AppItem appItem = (AppItem) it.next();
                if (TextUtils.equals(appItem.packageName, packageName)) {
                    return appItem;
                }
            }
            return null;
        }
    }

    public AppItem findDownloadingByUrl(String downloadUrl) {
        synchronized (this.downloadingList) {
            Iterator it = this.downloadingList.iterator();
            while (it.hasNext()) {
                AppItem appItem = (AppItem) it.next();
                if (TextUtils.equals(downloadUrl, appItem.downloadUrl)) {
                    return appItem;
                }
            }
            return null;
        }
    }

    public void deleteDownloadedFile(Context context, AppItem appItem) {
        if (appItem != null && !TextUtils.isEmpty(appItem.filePath)) {
            DownloadService.getInstance().deleteFile(context, appItem.filePath);
        }
    }

    /**
     * Returns the list object itself, not a copy.
     */
    public List getDownloadingList() {
        return this.downloadingList;
    }

    /**
     * Rechecks one history entry against disk: a present file gives COMPLETED and a save, a
     * missing one gives DISPLAY without saving.
     */
    public void checkDownloadState(Context context, String packageName) {
        AppItem appItem = findHistoryByPackage(packageName);
        if (appItem != null) {
            if (fileExists(appItem.filePath)) {
                appItem.state = DownloadState.COMPLETED;
                saveHistoryList(context);
            } else {
                appItem.state = DownloadState.DISPLAY;
            }
            notifyTaskChanged(appItem);
        }
    }

    public void clearCache(Context context) {
        DownloadService.getInstance().clearDirectory(FileUtils.getApkDir(context));
    }

    /**
     * Null or empty paths and directories count as missing.
     */
    public boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /**
     * Sets PAUSE right away instead of waiting for the service's onPaused callback.
     */
    public synchronized void pauseTask(Context context, AppItem appItem) {
        appItem.state = DownloadState.PAUSE;
        notifyTaskChanged(appItem);
        DownloadService.getInstance().pauseDownloads(context, new String[]{appItem.downloadUrl});
    }

    public synchronized void removeTaskListener(TaskListener listener) {
        this.taskListeners.remove(listener);
    }

    /**
     * Reloads history if it is empty. A COMPLETED task still in installingList is queued again;
     * otherwise an installed package is launched, and a failed launch only prints its stack trace.
     */
    public void installApp(Context context, String packageName) {
        if (this.historyList == null || this.historyList.isEmpty()) {
            restoreHistory(context);
        }
        AppItem installing = findInstallingByPackage(packageName);
        if (installing != null && installing.state == DownloadState.COMPLETED) {
            installCompletedTask(context, installing);
        } else if (AppManager.getInstance().getApp(context, packageName) != null) {
            try {
                FormatUtils.launchApp(context, packageName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public void unregisterListener() {
        if (this.downloadListener != null) {
            DownloadService.getInstance().removeListener(this.downloadListener);
            this.downloadListener = null;
        }
    }

    /**
     * Only one DownloadEventListener is registered at a time; calling this again keeps the first
     * one.
     */
    public void registerListener() {
        if (this.downloadListener == null) {
            this.downloadListener = new DownloadEventListener(this);
            DownloadService.getInstance().addListener(this.downloadListener);
        }
    }

    /**
     * Returns the list object itself, not a copy.
     */
    public List getHistoryList() {
        return this.historyList;
    }
}
