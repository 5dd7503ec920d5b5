/*
 * Every submit method leads into submitTask. That method starts a WorkerThread through
 * ThreadManager while runningTasks is below maxConcurrent, and otherwise parks a TaskRequest in
 * waitingTasks. A subclass supplies doInBackground, which TaskRequest runs. On completion,
 * TaskRequest removes its thread, sends a finish message so TaskMessageHandler can call onResult,
 * and calls dispatchNextWaiting to start the oldest queued request. Delayed tasks are Runnables
 * posted on the handler that resubmit through startTask when they fire. Separate lock objects
 * guard the waiting queue, the delayed list and running-set changes during cancellation and
 * completion, alongside the executor's own monitor.
 */
package com.cymebex.download;

import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs named tasks on worker threads, queueing requests beyond the concurrency
 * limit and delivering results through a handler.
 */
public abstract class TaskExecutor implements TaskHolder {

	ConcurrentLinkedQueue<WorkerThread> runningTasks;

	/**
	 * The message codes TaskMessageHandler dispatches on; postData sends this first one, and
	 * TaskRequest.onComplete sends the second.
	 */
	final int MSG_POST_DATA = 1;

	final int MSG_FINISH_TASK = 2;

	private LinkedList<TaskRequest> waitingTasks;

	/**
	 * Replaced in the constructor by strings built from hashCode; concatenation at runtime yields
	 * new String objects, so each executor locks on its own instances.
	 */
	private String lockWaiting = "";

	private String lockDelayed = "";

	String lockRunning = "";

	private ConcurrentLinkedQueue<DelayedTask> delayedTasks;

	Handler handler;

	private int maxConcurrent;

	private boolean queueEnabled = true;

	public TaskExecutor() {
		// With Integer.MAX_VALUE, requests are never queued unless setMaxConcurrent lowers the
		// limit first.
		this(Integer.MAX_VALUE);
	}

	public TaskExecutor(int maxConcurrent) {
		this.maxConcurrent = maxConcurrent;
		lockWaiting=hashCode()+"WAITING";
		lockDelayed=hashCode()+"_POST";
		lockRunning=hashCode()+"_RUNNING";
		// TaskMessageHandler uses Handler's no-argument constructor, so its callbacks run on the
		// Looper of the thread that constructs this executor, and that thread must have one.
		handler = new TaskMessageHandler(this);
		runningTasks = new ConcurrentLinkedQueue<>();
		waitingTasks = new LinkedList<>();
		delayedTasks = new ConcurrentLinkedQueue<>();
	}

	/**
	 * The entry point for DelayedTask.run; it passes ignore=true, so a repeat starts even while a
	 * task with the same tag is still running.
	 */
	String startTask(String tag, DelayedTask task, Object... args) {
		return submitTask(tag, true, task, args);
	}

	/**
	 * Synchronized on the executor. It returns the tag whether the task started, was queued or
	 * failed, and builds a tag from the request's hashCode when none is given.
	 */
	private synchronized String submitTask(String tag, boolean ignore, DelayedTask task,
			Object... args) {
		onStart();
		TaskRequest request = new TaskRequest(this);
		if (tag == null) tag = String.valueOf(request.hashCode());
		request.delayedTask = task;
		request.synchronous = ignore;
		request.taskName = tag;
		try {
			if (runningTasks.size() < maxConcurrent) {
				// With ignore false, a tag that is already running here or known to ThreadManager
				// is skipped silently, with no failure callback.
				if (!ignore) {
					if (findRunningTask(tag) == null && ThreadManager.getInstance().findThread(tag) == null) {
						WorkerThread thread = ThreadManager.getInstance().startThread(tag, request, this, args);
						if (thread != null) {
							thread.setName(tag);
							runningTasks.add(thread);
						} else {
							onTaskFailed(tag, args);
						}
					}
				} else {
					WorkerThread thread = ThreadManager.getInstance().startThread(tag, request, this, args);
					if (thread != null) {
						thread.setName(tag);
						runningTasks.add(thread);
					} else {
						onTaskFailed(tag, args);
					}

				}
			} else {
				// Example: with maxConcurrent 2 and two running threads, a third request is queued
				// if queueing is on, and onTaskFailed still fires because it did not start now.
				if (queueEnabled) {
					request.args = args;
					synchronized (lockWaiting) {
						waitingTasks.add(request);
					}
				}
				onTaskFailed(tag, args);
			}
		} catch (Exception e) {
			// Any exception is logged, and the tag is still returned.
			Logger.error(this,e);
		}

		return tag;
	}

	/**
	 * Runs after a finished task has left runningTasks, so resubmitting the oldest waiting request
	 * finds a free slot. It takes the executor's monitor before lockWaiting, as submitTask and
	 * isTaskPending do; keep that order when adding locking.
	 */
	synchronized void dispatchNextWaiting(TaskRequest request) {
		// Takes the oldest request first. A plain request is resubmitted with its saved flag and
		// args and goes back to the tail of the queue if the slots are full again; a delayed one
		// is reposted after its own delay.
		synchronized (lockWaiting) {
			if (waitingTasks.size() > 0 && queueEnabled) {
				TaskRequest pendingRequest = waitingTasks.remove(0);
				if (pendingRequest.delayedTask == null) {
					submitTask(pendingRequest.taskName, pendingRequest.synchronous,
							pendingRequest.delayedTask, pendingRequest.args);
				} else {
					scheduleDelayed(pendingRequest.delayedTask);
				}
				// onTaskStart fires for the dispatched request even if resubmitting it queued it
				// again or failed.
				onTaskStart(pendingRequest.taskName, pendingRequest.args);
			}
			if (!queueEnabled) {
				onTaskRun(request.getArgs());
			}
		}
	}

	public void onStart() {

	}

	public synchronized void onTaskRun(Object... args) {
	}

	public void onTaskFailed(String taskName, Object... args) {

	}

	public void onTaskStart(String taskName, Object... args) {

	}

	private void addDelayedTask(DelayedTask task) {
		synchronized (lockDelayed) {
			delayedTasks.add(task);
		}
	}

    /**
     * Removes both the pending handler callback and the record, so a cancelled task neither fires
     * nor is found by its tag.
     */
    void removeDelayedTask(DelayedTask task) {
        synchronized (lockDelayed) {
            handler.removeCallbacks(task);
            delayedTasks.remove(task);
        }
    }

	/**
	 * Reposts an existing task with its stored delay; it does not add the task to delayedTasks.
	 */
	private String scheduleDelayed(DelayedTask delayedTask) {
		handler.postDelayed(delayedTask, delayedTask.delayMillis);
		return delayedTask.tag;
	}

	private DelayedTask findDelayedTask(String tag) {
		synchronized (lockDelayed) {
			for (DelayedTask task : delayedTasks) {
				if (task.tag.equals(tag)) {
					return task;
				}
			}
			return null;
		}
	}

	/**
	 * task.cancel removes entries from delayedTasks during this loop; the weakly consistent
	 * iterator of ConcurrentLinkedQueue tolerates that, and the same thread simply re-enters
	 * lockDelayed.
	 */
	private void cancelDelayedTasks() {
		synchronized (lockDelayed) {
			for (DelayedTask task : delayedTasks) {
				task.cancel();
			}
		}
	}

	private WorkerThread findRunningTask(String tag) {
		synchronized (runningTasks) {
			for (WorkerThread thread : runningTasks) {
				// Threads are named with their tag when they start, so the thread name is the
				// lookup key.
				if (thread.getName() != null && thread.getName().equals(tag)) return thread;
			}
			return null;
		}
	}

	/**
	 * With a null tag and ignore true, each call starts a new task under a generated name.
	 */
	public String submit() {
		return submitWithFlag(null, true);
	}

	/**
	 * Passing ignore false skips the start when that tag is already running.
	 */
	public String submitWithFlag(String tag, boolean ignore, Object... args) {
		return submitTask(tag, ignore, null, args);
	}

	public String submitNamed(String name, Object... args) {
		return submitWithFlag(name, true, args);
	}

	public synchronized void setMaxConcurrent(int maxConcurrent) {
		// Ignored unless the value is positive and nothing is running; for example,
		// setMaxConcurrent(0), or any change while a task runs, leaves the limit as it was.
		if (maxConcurrent > 0 && runningTasks.size() == 0) {
			this.maxConcurrent = maxConcurrent;
		}
	}

	/**
	 * Each call creates its own DelayedTask; registering it lets cancelByName, cancelAll and
	 * isTaskPending find it by tag.
	 */
	public void postDelayedTask(int delayMillis, String tag, Object... args) {
		DelayedTask delayedTask = new DelayedTask(this, tag, args);
		delayedTask.setDelay(delayMillis);
		handler.postDelayed(delayedTask, delayMillis);
		addDelayedTask(delayedTask);
	}

	@Override
	public synchronized void addRunningTask(WorkerThread thread) {
		runningTasks.add(thread);
	}

	public void onResult(Object result, String name) {
	}


	public abstract Object doInBackground(Object... args);

	/**
	 * Can be called from doInBackground; the data reaches onDataPosted on the handler's thread.
	 */
	public final void postData(Object... data) {
		Message msg = handler.obtainMessage();
		msg.what = MSG_POST_DATA;
		msg.obj = data;
		msg.sendToTarget();
	}

	public void onDataPosted(Object... data) {
	}

	public void cancelByName(String... tags) {
		// For each tag, this cancels the matching running thread and the first delayed task with
		// that tag.
		synchronized (lockRunning) {
			for (String name : tags) {
				WorkerThread task = findRunningTask(name);
				if (task != null) task.cancel();
				DelayedTask delayedTask = findDelayedTask(name);
				if (delayedTask != null) delayedTask.cancel();
			}
		}
	}

	public synchronized boolean isTaskPending(String tag) {
		// Checks all four places a tag can be: running here, tracked by ThreadManager, delayed or
		// waiting.
		return findRunningTask(tag) != null || ThreadManager.getInstance().findThread(tag) != null
				|| findDelayedTask(tag) != null || hasWaiting(tag);
	}

	/**
	 * Returns false when no running thread has that tag, so nothing is delivered to queued or
	 * delayed work.
	 */
	public synchronized boolean deliverToTask(String tag, Object value) {
		WorkerThread task = findRunningTask(tag);
		if (task != null) {
			task.deliver(value);
			return true;
		} else {
			return false;
		}
	}

	public void cancelAll() {
		// Waiting requests stay queued; clearWaiting is what removes them.
		synchronized (lockRunning) {
			for (WorkerThread thread : runningTasks) {
				thread.cancel();
			}
		}
		cancelDelayedTasks();
	}

	public void onTaskError(String tag) {

	}

	public boolean hasWaiting(String name) {
		synchronized (lockWaiting) {
			// A null name never matches.
			if (name != null) {
				for (TaskRequest waitingRequest : waitingTasks) {
					if (waitingRequest.getTaskName() != null
							&& waitingRequest.getTaskName().equals(name)) {
						return true;
					}
				}
			}

			return false;
		}
	}

	public void clearWaiting() {
		synchronized (lockWaiting) {
			// Tells ThreadManager to drop each queued tag before the list is emptied.
			for (TaskRequest request : waitingTasks) {
				ThreadManager.getInstance().removeTask(request.getTaskName());
			}
			waitingTasks.clear();
		}
	}

	public void cancelWaiting(String name) {
		synchronized (lockWaiting) {
			for (TaskRequest request : waitingTasks) {
				if (request.taskName.equals(name)) {
					ThreadManager.getInstance().removeTask(request.getTaskName());
					waitingTasks.remove(request);
					// Stops at the first match, because continuing the for-each after a remove
					// would throw ConcurrentModificationException.
					break;
				}
			}
		}
	}

}
