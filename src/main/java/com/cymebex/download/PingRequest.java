/*
 * Submits a type 0 RequestData holding only context and callback to a new PingTask, with no code
 * or params.
 */
package com.cymebex.download;

import android.content.Context;

public class PingRequest {

    public static void ping(final Context context, ResultCallback callback) {
        RequestData config = new RequestData();
        config.context = context;
        config.callback = callback;
        config.type = 0;
        new PingTask().submitNamed(null, new Object[]{config});
    }
}
