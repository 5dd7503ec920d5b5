package com.cymebex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by cymebexPlatform.initialize and stopped by destory: it keeps the process alive while
 * the SDK's downloads run in the background.
 */
public class cymebexService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
