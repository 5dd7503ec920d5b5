/*
 * Stores the application context in a static field, so holding it does not keep an activity alive.
 */
package com.cymebex.download;

import android.content.Context;

/**
 * The application context for code that has none of its own (statistics).
 */
public class AppContextHolder {

    public static Context context;

    public static void init(Context ctx, String appKey, String channel) {
        context = ctx.getApplicationContext();
    }
}
