package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the MiPush client: sends and receives nothing. registerPush registers the install at
 * once; its id is made once and kept in the SharedPreferences file "mipush_standin", so it stays the
 * same for the install.
 */
public class MiPushClient {

	/**
	 * The real MiPush registers with its servers in the background and reports the id later.
	 */
	public static synchronized void registerPush(Context context, String appId, String appKey) {
		SharedPreferences sp = prefs(context);
		if (!sp.contains("reg_id"))
			sp.edit().putString("reg_id", UUID.randomUUID().toString().replace("-", "")).commit();
	}

	/** null until registerPush has registered the install. */
	public static String getRegId(Context context) {
		return prefs(context).getString("reg_id", null);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("mipush_standin", Context.MODE_PRIVATE);
	}
}
