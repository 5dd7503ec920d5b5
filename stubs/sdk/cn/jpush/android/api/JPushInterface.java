package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the JPush client: sends and receives nothing. init registers the install at once; its
 * registration id and its udid are made once and kept in the SharedPreferences file "jpush_standin",
 * so they stay the same for the install.
 */
public class JPushInterface {

	private static boolean debug;

	public static void setDebugMode(boolean on) {
		debug = on;
	}

	/**
	 * The real JPush init connects to JPush's servers, which assign the registration id later;
	 * this one only makes a local random id at once.
	 */
	public static void init(Context context) {
		String id = id(context, "registration_id");
		if (debug)
			Log.d("JPush", "registration id " + id);
	}

	/** "" until init has registered the install. */
	public static String getRegistrationID(Context context) {
		return prefs(context).getString("registration_id", "");
	}

	public static String getUdid(Context context) {
		return id(context, "udid");
	}

	/** Session statistics: nothing is reported. */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
	}

	private static synchronized String id(Context context, String key) {
		SharedPreferences sp = prefs(context);
		String id = sp.getString(key, null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString(key, id).commit();
		}
		return id;
	}
}
