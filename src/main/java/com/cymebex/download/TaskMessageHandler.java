/*
 * Runs on the executor's Looper thread. Posted-data messages go to onDataPosted. Finish messages
 * go to onResult when the request allows delivery, and then let a delayed task schedule its next
 * repeat.
 */
package com.cymebex.download;

import android.os.Handler;
import android.os.Message;

class TaskMessageHandler extends Handler {

	final TaskExecutor owner;

	TaskMessageHandler(TaskExecutor owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 1: posted data, 2: task finished
		if (msg.what == owner.MSG_POST_DATA) {
			Object[] object = (Object[]) msg.obj;
			owner.onDataPosted(object);
		} else if (msg.what == owner.MSG_FINISH_TASK) {
			TaskRequest request = (TaskRequest) msg.obj;
			if (request.shouldDeliver()) owner.onResult(request.getResult(), request.getTaskName());
			if (request.delayedTask != null) request.delayedTask.scheduleRepeat();
		}
	}

}
