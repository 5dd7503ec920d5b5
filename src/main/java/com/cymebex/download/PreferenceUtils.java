package com.cymebex.download;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Statistics state kept between launches.
 */
public class PreferenceUtils {

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("dianjin_statistics", Context.MODE_PRIVATE);
    }

    private static long getLong(Context context, String key) {
        return getPrefs(context).getLong(key, 0L);
    }

    private static void putLong(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).commit();
    }

    public static String getSessionId(Context context) {
        return getPrefs(context).getString("session_id", null);
    }

    public static void setSessionId(Context context, String sessionId) {
        getPrefs(context).edit().putString("session_id", sessionId).commit();
    }

    public static boolean isReported(Context context) {
        return getPrefs(context).getBoolean("reported", false);
    }

    public static long getFirstLaunchTime(Context context) {
        return getLong(context, "first_launch_time");
    }

    public static void setFirstLaunchTime(Context context, long time) {
        putLong(context, "first_launch_time", time);
    }

    public static long getSessionStartTime(Context context) {
        return getLong(context, "session_start_time");
    }

    public static void setSessionStartTime(Context context, long time) {
        putLong(context, "session_start_time", time);
    }

    public static long getPauseTime(Context context) {
        return getLong(context, "pause_time");
    }

    public static void setPauseTime(Context context, long time) {
        putLong(context, "pause_time", time);
    }

    public static long getLastOpenTime(Context context) {
        return getLong(context, "last_open_time");
    }

    public static void setLastOpenTime(Context context, long time) {
        putLong(context, "last_open_time", time);
    }
}
