package com.cymebex.download;

import java.util.HashMap;

/**
 * Process-wide registry of running worker threads by tag.
 */
public class ThreadManager {

    private static ThreadManager instance;

    private final HashMap<String, WorkerThread> threads = new HashMap<String, WorkerThread>();

    private ThreadManager() {
    }

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    public synchronized WorkerThread findThread(String tag) {
        return threads.get(tag);
    }

    /**
     * Starts the task on a new thread named tag. The holder adds the returned thread to its own
     * running set. Returns null when the thread cannot be started.
     */
    public synchronized WorkerThread startThread(String tag, AsyncTaskBase task, TaskHolder holder, Object... args) {
        WorkerThread thread = new WorkerThread(tag, task, args);
        threads.put(tag, thread);
        try {
            thread.start();
        } catch (Throwable e) {
            threads.remove(tag);
            Logger.error(this, e);
            return null;
        }
        return thread;
    }

    public synchronized void removeTask(String tag) {
        if (tag != null) {
            threads.remove(tag);
        }
    }
}
