package com.cymebex.download;

import android.app.Notification;
import android.content.Context;

/**
 * Operations for showing and managing notifications.
 */
public interface DownloadListener {

    /**
     * Every method except cancel, cancelAll and setEnabled takes a Context, so those three can be
     * called without one.
     */
    void show(Context context,String id);

    void showWithId(Context context,String id,int id2);
    
    void showWithText(Context context,String id,String text);

    void showNotification(Context context,String id,Notification notification);

    void update(Context context,String id,String updateSummary);

    void showWithIdAndTag(Context context,String id,int notificationId,String tag);

    void report(Context context,String id,String reportId);

    void remove(Context ctx,String id,String reportId);

    void cancel(String id);

    void cancelAll();

    void setEnabled(String id,boolean enabled);

    void showProgress(Context context,String tag,String id,float alpha,long eta,long speed,float percent,long timestamp);

    void scheduleAt(Context context,String id,long time,String extra);

    void showNotificationWithTitle(Context context,String apkUrl,String id,Notification notification);
    
    void showWithBody(Context context,String id,String title,String body);
}
