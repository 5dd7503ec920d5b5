package com.cymebex.download;

/**
 * Keeps the worker threads it has started.
 */
public interface TaskHolder {
    void addRunningTask(WorkerThread thread);
}
