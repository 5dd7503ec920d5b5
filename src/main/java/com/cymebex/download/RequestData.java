/*
 * Mutable per-request record: callers fill context, code, type, params and callback, and
 * RequestTask writes status, failed and result back.
 */
package com.cymebex.download;

import android.content.Context;

import java.util.HashMap;

public class RequestData {
    /**
     * Payload encoding mode
     */
    byte type;
    ResultCallback callback;
    int code;
    Context context;
    boolean failed;
    HashMap params;
    Object[] args;
    ResultCode status = ResultCode.UNKNOWN;
    Object result;
}
