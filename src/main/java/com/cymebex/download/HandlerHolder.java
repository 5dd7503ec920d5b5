/*
 * Lazily starts one background HandlerThread and wraps its looper in a MessageHandler, shared by
 * the whole process; the shown code never quits that thread. getInstance separately supplies a
 * singleton whose flush does nothing.
 */
package com.cymebex.download;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The statistics thread: SessionTracker's messages are handled there by a MessageHandler.
 */
public class HandlerHolder {

    private static HandlerHolder instance;

    private static Handler handler;

    public static synchronized HandlerHolder getInstance() {
        if (instance == null) {
            instance = new HandlerHolder();
        }
        return instance;
    }

    public static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("dianjin_statistics");
            thread.start();
            handler = new MessageHandler(thread.getLooper());
        }
        return handler;
    }

    /**
     * The SDK has no endpoint for session statistics, so recorded sessions stay in SessionDatabase.
     */
    public void flush() {
    }
}
