/*
 * Answers a bridge request with an empty-string result and ignores the parsed request. Nothing is
 * sent when the callback is null.
 */
package com.cymebex.download;

import android.content.Context;

public class BlankResultHandler extends RequestHandler
{
  protected void sendEmptyResult(Context context, JsBridgeMessage envelope, RequestHandler.Callback callback, BaseModel request)
  {
    if (callback != null)
      callback.onResult(envelope, "");
  }

  @Override
  protected void handle(Context context, JsBridgeMessage envelope, RequestHandler.Callback callback, Object request)
  {
    // The cast accepts the null that parseArgs returns for empty or unparsable data.
    sendEmptyResult(context, envelope, callback, (BaseModel)request);
  }
}
