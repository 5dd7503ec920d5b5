/*
 * Plain data with no logic: callers read and write the public fields directly, and any field left
 * unset keeps Java's zero, false or null.
 */
package com.cymebex.download;

import android.app.Notification;

/**
 * Holds the parameters of a notification.
 */
public class NotificationInfo {

    public Notification notification;

    public int smallIcon;

    public String title;

    public String text;

    public boolean autoCancel;

    public boolean showWhen;

    public long timestamp;

    public int priority;

    public boolean silent;

    public float alpha;

    public float scale;
}
