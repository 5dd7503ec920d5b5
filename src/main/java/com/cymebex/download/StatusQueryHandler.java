/*
 * Answers a bridge status query: handle casts the payload to AppStatusInfo, and sendStatus puts
 * the app id and its install status from InstallStatusChecker into JSON, which goes to the
 * callback as a string.
 */
package com.cymebex.download;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusQueryHandler extends RequestHandler {

    protected void sendStatus(Context context, JsBridgeMessage message, RequestHandler.Callback callback, AppStatusInfo appInfo) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", appInfo.id);
            int status = InstallStatusChecker.getInstallStatus(context, appInfo.identify, appInfo.versionCode, appInfo.isOpen);
            object.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onResult(message, object.toString());
        }
    }

    @Override
    protected void handle(Context context, JsBridgeMessage message, RequestHandler.Callback callback, Object data) {
        // Any other payload type throws ClassCastException here.
        sendStatus(context, message, callback, (AppStatusInfo) data);
    }
}
