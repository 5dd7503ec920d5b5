package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu push's receiver base (Frontia): nothing connects to a push service. A push is
 * delivered on this machine as a broadcast to the subclass the manifest registers, and onReceive turns
 * it into a callback, reading these extras:
 * <ul>
 * <li>com.baidu.android.pushservice.action.MESSAGE: onMessage("message", "custom_content")</li>
 * <li>com.baidu.android.pushservice.action.notification.CLICK:
 * onNotificationClicked("title", "description", "custom_content")</li>
 * <li>com.baidu.android.pushservice.action.RECEIVE: the result of the request named by "method", with
 * "error_code" (int, missing = 0) and "request_id":
 * "bind" → onBind("app_id", "user_id", "channel_id"), "unbind" → onUnbind,
 * "set_tags" / "del_tags" → onSetTags / onDelTags("success_tags", "fail_tags"),
 * "list_tags" → onListTags("tags"). Tag lists are String ArrayList extras; a missing one arrives empty.</li>
 * </ul>
 */
public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.baidu.android.pushservice.action.MESSAGE".equals(action)) {
			onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("custom_content"));
		} else if ("com.baidu.android.pushservice.action.notification.CLICK".equals(action)) {
			onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
					intent.getStringExtra("custom_content"));
		} else if ("com.baidu.android.pushservice.action.RECEIVE".equals(action)) {
			String method = intent.getStringExtra("method");
			int errorCode = intent.getIntExtra("error_code", 0);
			String requestId = intent.getStringExtra("request_id");
			if ("bind".equals(method))
				onBind(context, errorCode, intent.getStringExtra("app_id"), intent.getStringExtra("user_id"),
						intent.getStringExtra("channel_id"), requestId);
			else if ("unbind".equals(method))
				onUnbind(context, errorCode, requestId);
			else if ("set_tags".equals(method))
				onSetTags(context, errorCode, tags(intent, "success_tags"), tags(intent, "fail_tags"), requestId);
			else if ("del_tags".equals(method))
				onDelTags(context, errorCode, tags(intent, "success_tags"), tags(intent, "fail_tags"), requestId);
			else if ("list_tags".equals(method))
				onListTags(context, errorCode, tags(intent, "tags"), requestId);
		}
	}

	private static List<String> tags(Intent intent, String name) {
		List<String> tags = intent.getStringArrayListExtra(name);
		return tags != null ? tags : new ArrayList<String>();
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
			String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
			String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);
}
