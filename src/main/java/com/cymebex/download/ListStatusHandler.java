/*
 * Answers a batch query with a JSON array of id/status objects, one per requested app, in request
 * order. Each status comes from InstallStatusChecker.
 */
package com.cymebex.download;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListStatusHandler extends RequestHandler
{
  protected void sendStatuses(Context context, JsBridgeMessage envelope, RequestHandler.Callback callback, List<AppStatusInfo> request)
  {
    JSONArray statusArray = new JSONArray();
    // The loop needs a non-null list, and parseArgs gives null for empty or unparsable data.
    for (AppStatusInfo info : request) {
      JSONObject statusObj = new JSONObject();
      try {
        statusObj.put("id", info.id);
        statusObj.put("status", InstallStatusChecker.getInstallStatus(context, info.identify, info.versionCode, info.isOpen));
        statusArray.put(statusObj);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    if (callback != null)
      callback.onResult(envelope, statusArray.toString());
  }

  @Override
  protected void handle(Context context, JsBridgeMessage envelope, RequestHandler.Callback callback, Object request)
  {
    sendStatuses(context, envelope, callback, (List<AppStatusInfo>)request);
  }
}
