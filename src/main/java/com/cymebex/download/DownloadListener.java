/*
 * Implementations receive download lifecycle events. DownloadService calls every registered
 * listener for every download on the main thread, in registration order, so each implementation
 * must pick out the URLs it cares about.
 */
package com.cymebex.download;

import android.app.Notification;
import android.content.Context;

/**
 * What DownloadService tells of each download, keyed by its URL. show, showWithId,
 * showNotification, showNotificationWithTitle, report, remove and cancelAll are never called.
 */
public interface DownloadListener {

    /**
     * Every method except onDequeued, cancelAll and onQueued takes a Context, so those three can be
     * called without one.
     */
    void show(Context context,String id);

    void showWithId(Context context,String id,int id2);
    
    /**
     * Sent instead of onFinished when the download was started as silent.
     */
    void onSilentFinished(Context context,String url,String path);

    void showNotification(Context context,String id,Notification notification);

    void onStarted(Context context,String url,String path);

    /**
     * DownloadService sends 4 when writing the file fails and 6 for HTTP status or network errors.
     */
    void onFailed(Context context,String url,int errorCode,String message);

    void report(Context context,String id,String reportId);

    void remove(Context ctx,String id,String reportId);

    void onDequeued(String url);

    void cancelAll();

    /**
     * DownloadService always passes true here.
     */
    void onQueued(String url,boolean queued);

    /**
     * DownloadService passes the same URL twice; percent runs 0 to 100 (0 when size is unknown),
     * speed is bytes per second and remainTime is seconds.
     */
    void onProgress(Context context,String url,String downloadUrl,float percent,long completed,long total,float speed,long remainTime);

    /**
     * completed is the file's length on disk, so it includes bytes kept from earlier sessions.
     */
    void onPaused(Context context,String url,long completed,String path);

    void showNotificationWithTitle(Context context,String apkUrl,String id,Notification notification);
    
    void onFinished(Context context,String url,String fileName,String path);
}
