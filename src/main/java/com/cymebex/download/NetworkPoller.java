package com.cymebex.download;

import android.content.Context;

import java.util.Timer;

public class NetworkPoller {
    private static NetworkPoller instance;
    private Timer timer;
    private PollTask pollTask;
    private final long intervalMs = 5000;
    public volatile boolean busy = false;

    private NetworkPoller() {
    }

    public static synchronized NetworkPoller getInstance() {
        NetworkPoller poller;
        synchronized (NetworkPoller.class) {
            if (instance == null) {
                instance = new NetworkPoller();
            }
            poller = instance;
        }
        return poller;
    }

    public void stop() {
        if (this.timer != null && this.pollTask != null) {
            this.timer.purge();
            this.timer.cancel();
            this.pollTask = null;
        }
    }

    public void start(Context context) {
        this.pollTask = new PollTask(this, context);
        this.timer = new Timer();
        this.timer.schedule(this.pollTask, 0, intervalMs);
    }
}
