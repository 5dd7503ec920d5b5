/*
 * Holds one submission: the tag, the flag, the args and any DelayedTask. It runs the owner's
 * doInBackground as its work and, on completion, hands itself to the owner's handler as the finish
 * message.
 */
package com.cymebex.download;

import android.os.Message;

class TaskRequest extends AsyncTaskBase {

	private Object result;

	private boolean deliver = true;

	Object[] args;

	DelayedTask delayedTask;

	String taskName;

	final TaskExecutor owner;

	boolean synchronous;

	TaskRequest(TaskExecutor owner) {
		this.owner = owner;
	}

	@Override
	public Object runInBackground(Object... args) {
		return owner.doInBackground(args);
	}

	@Override
	public void onComplete(Object result, WorkerThread task) {
		// Stored before the message is sent, so the handler reads the finished value through
		// getResult.
		this.result = result;

		synchronized (owner.lockRunning) {
			owner.runningTasks.remove(task);
		}

		Message msg = owner.handler.obtainMessage();
		// 2: task finished
		msg.what = owner.MSG_FINISH_TASK;
		msg.obj = this;
		msg.sendToTarget();
		owner.dispatchNextWaiting(this);
	}

	@Override
	public void onError(String taskName) {
		super.onError(taskName);
		owner.onTaskError(taskName);
	}

	public boolean shouldDeliver() {
		return deliver;
	}

	public Object getResult() {
		return result;
	}

	public String getTaskName() {
		return taskName;
	}

	public Object[] getArgs() {
		return args;
	}

}
