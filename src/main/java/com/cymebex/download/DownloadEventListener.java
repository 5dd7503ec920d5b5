/*
 * Turns download service callbacks into changes to the task manager's lists. Each handled callback
 * looks up the downloading task by url, updates its state or progress fields and tells task
 * listeners; changes that must survive a restart also save the downloading list. A finished
 * download moves the task from the downloading list to history, and onFinished also queues the
 * install and posts notifications. Callbacks about toasts, notifications, removal, reports and
 * cancelAll are empty.
 */
package com.cymebex.download;

import android.app.Notification;
import android.content.Context;

/**
 * Applies service callbacks to the task whose download url matches the url parameter.
 * Callbacks for unknown urls are ignored.
 */
class DownloadEventListener implements DownloadListener {
        final DownloadTaskManager manager;

        DownloadEventListener(DownloadTaskManager manager) {
            this.manager = manager;
        }

        @Override
        public void show(Context context, String content) {
        }

        @Override
        public void showWithId(Context context, String apkUrl, int progress) {
        }

        @Override
        public void onSilentFinished(Context context, String url, String path) {
            AppItem appItem = manager.findDownloadingByUrl(url);
            if (appItem != null) {
                // The state is set before the move, so listeners notified by removeFromDownloading
                // and addToHistory already see COMPLETED.
                appItem.filePath = path;
                appItem.state = DownloadState.COMPLETED;
                manager.removeFromDownloading(context, appItem);
                manager.addToHistory(context, appItem);
            }
        }

        /**
         * Like onSilentFinished, but also queues install and notifies. History is updated first, so
         * the summary counts include this task.
         */
        @Override
        public void onFinished(Context context, String url, String fileName, String path) {
            AppItem appItem = manager.findDownloadingByUrl(url);
            if (appItem != null) {
                appItem.filePath = path;
                appItem.state = DownloadState.COMPLETED;
                manager.removeFromDownloading(context, appItem);
                manager.addToHistory(context, appItem);
                manager.notifyCompleted(context, appItem);
            }
        }

        @Override
        public void onFailed(Context context, String url, int errorNumber, String errorMsg) {
            AppItem appItem = manager.findDownloadingByUrl(url);
            if (appItem != null) {
                // The toast uses the task name before the state changes. The list is saved so the
                // error code survives a restart, where restoreDownloading retries code 6 failures.
                showFailureToast(context, errorNumber, appItem.name);
                appItem.state = DownloadState.FAILED;
                appItem.errorCode = errorNumber;
                manager.notifyTaskChanged(appItem);
                manager.saveDownloadingList(context);
            }
        }

        @Override
        public void remove(Context contex, String a, String downloadUrl) {
        }

        @Override
        public void onStarted(Context context, String url, String path) {
            AppItem appItem = manager.findDownloadingByUrl(url);
            if (appItem != null) {
                // The target path is recorded and saved along with the DOWNLOADING state.
                appItem.filePath = path;
                appItem.state = DownloadState.DOWNLOADING;
                manager.notifyTaskChanged(appItem);
                manager.saveDownloadingList(context);
            }
        }

        @Override
        public void cancelAll() {
        }

        @Override
        public void onQueued(String url, boolean queued) {
            AppItem appItem = manager.findDownloadingByUrl(url);
            if (appItem != null) {
                // Queue changes update the state and notify listeners but do not save the list
                // themselves.
                appItem.state = DownloadState.WAITTING;
                manager.notifyTaskChanged(appItem);
            }
        }

        @Override
        public void onDequeued(String url) {
            AppItem appItem = manager.findDownloadingByUrl(url);
            if (appItem != null) {
                // Leaving the queue marks the task as downloading again, the same state
                // startDownload sets.
                appItem.state = DownloadState.DOWNLOADING;
                manager.notifyTaskChanged(appItem);
            }
        }

        @Override
        public void report(Context context, String url, String b) {
        }

        @Override
        public void onPaused(Context context, String url, long completed, String path) {
            AppItem appItem = manager.findDownloadingByUrl(url);
            if (appItem != null) {
                appItem.state = DownloadState.PAUSE;
                manager.notifyTaskChanged(appItem);
                manager.saveDownloadingList(context);
            }
        }

        @Override
        public void showNotification(Context p1, String p2, Notification p3) {
        }

        @Override
        public void showNotificationWithTitle(Context p1, String p2, String p3, Notification p4) {
        }

        @Override
        public void onProgress(Context context, String url, String downloadUrl, float percent, long completedCount, long totalSize, float speed, long remainTime) {

            AppItem appItem = manager.findDownloadingByUrl(url);
            if (appItem != null) {
                // The float percent is truncated, so 99.9 shows as 99. Progress updates notify
                // listeners but are not saved on each call.
                appItem.percentage = (int) percent;
                appItem.completedCount = completedCount;
                appItem.appSize = totalSize;
                appItem.speed = speed;
                appItem.remainTime = remainTime;
                manager.notifyTaskChanged(appItem);
            }
        }

        /**
         * Picks the toast text by the service's error number and prefixes the app name. 4 reports
         * low internal storage, 6 asks the user to check the network, and any other number gives a
         * plain failure.
         */
        private void showFailureToast(Context context, int errorNumber, String appName) {
            switch (errorNumber) {
                case 4:
                    ToastUtil.show(context, appName + "下载失败，内部存储空间不足");
                    return;
                case 6:
                    ToastUtil.show(context, appName + "下载失败，请检查网络");
                    return;
                default:
                    ToastUtil.show(context, appName + "下载失败");
            }
        }
}
