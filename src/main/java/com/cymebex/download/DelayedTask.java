/*
 * A Runnable posted on its owner's handler; each time it fires, it resubmits its tag and args to
 * the owner through startTask.
 */
package com.cymebex.download;

class DelayedTask implements Runnable {

	int delayMillis;

	String tag;

	final TaskExecutor owner;

	private boolean paused;

	private int repeatCount;

	private int runCount;

	private Object[] args;

	private boolean cancelled;

	public DelayedTask(TaskExecutor owner, String tag, Object... args) {
		this.owner = owner;
		this.tag = tag;
		this.args = args;
	}

	public void cancel() {
		cancelled = true;
		owner.removeDelayedTask(this);
	}

	public void setDelay(int delayMillis) {
		this.delayMillis = delayMillis;
	}

	/**
	 * Called after each finished run. With repeatCount 3, it reposts after runs one and two and
	 * unregisters after the third; pausing or cancelling stops any repost.
	 */
	public void scheduleRepeat() {
		if (!paused && !cancelled) {
			runCount++;
			if (runCount < repeatCount) {
				owner.handler.postDelayed(this, delayMillis);
			} else {
				owner.removeDelayedTask(this);
			}
		}
	}

	@Override
	public void run() {
		owner.startTask(tag, this, args);
	}

}
