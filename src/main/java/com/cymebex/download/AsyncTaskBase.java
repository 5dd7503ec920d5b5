/*
 * Subclasses supply the background work and the result handler; the default onError only logs the
 * task name as a warning.
 */
package com.cymebex.download;

/**
 * Work run by a WorkerThread: runInBackground on the thread, then onComplete with its result.
 */
public abstract class AsyncTaskBase {

    public abstract Object runInBackground(Object... args);

    public abstract void onComplete(Object result, WorkerThread thread);

    /**
     * Called instead of onComplete when runInBackground throws.
     */
    public void onError(String taskName) {
        Logger.warn(this, "task failed: ", taskName);
    }
}
