package com.cymebex.download;

/**
 * Runs one AsyncTaskBase and leaves ThreadManager when it ends.
 */
public class WorkerThread extends Thread {

    private final String tag;

    private final AsyncTaskBase task;

    private final Object[] args;

    private volatile Object delivered;

    WorkerThread(String tag, AsyncTaskBase task, Object... args) {
        super(tag);
        this.tag = tag;
        this.task = task;
        this.args = args;
    }

    @Override
    public void run() {
        try {
            task.onComplete(task.runInBackground(args), this);
        } catch (Exception e) {
            Logger.error(this, e);
            task.onError(tag);
        } finally {
            ThreadManager.getInstance().removeTask(tag);
        }
    }

    /**
     * Interrupts the thread so blocking work can stop.
     */
    public void cancel() {
        interrupt();
    }

    /**
     * Hands a value to the running task.
     */
    public void deliver(Object value) {
        delivered = value;
    }
}
