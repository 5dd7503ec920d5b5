/*
 * Launches the app named by the request's identify field; this handler never calls the callback,
 * success or failure.
 */
package com.cymebex.download;

import android.content.Context;

public class OpenAppHandler extends RequestHandler
{
  protected void openApp(Context context, JsBridgeMessage envelope, RequestHandler.Callback callback, AppIdentity request)
  {
    // Any exception from the launch is only printed, so the caller gets no error signal.
    try {
      FormatUtils.launchApp(context, request.identify);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void handle(Context context, JsBridgeMessage envelope, RequestHandler.Callback callback, Object request)
  {
    openApp(context, envelope, callback, (AppIdentity)request);
  }
}
