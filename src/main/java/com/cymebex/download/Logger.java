/*
 * Wraps android.util.Log, joining all parts into one message with no separators and expanding
 * throwables to full stack traces.
 */
package com.cymebex.download;

import android.util.Log;

/**
 * Logs under the caller's class name (or the given tag when it is a String).
 */
public class Logger {

    private static String tagOf(Object tag) {
        // Any other object tags by its class's simple name, e.g. passing a DownloadService gives
        // "DownloadService"; a null tag throws NullPointerException.
        return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }

    private static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part instanceof Throwable ? Log.getStackTraceString((Throwable) part) : String.valueOf(part));
        }
        return sb.toString();
    }

    /**
     * Unlike warn and error, this takes the tag only as a String.
     */
    public static void log(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void warn(Object tag, Object... parts) {
        Log.w(tagOf(tag), join(parts));
    }

    public static void error(Object tag, Object... parts) {
        Log.e(tagOf(tag), join(parts));
    }
}
