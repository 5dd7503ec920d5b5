/*
 * Answers a page's balance request at once with the stored balance, then registers a
 * BalanceCallback with DownloadTaskManager so later changes reach the same script callback. handle
 * casts the parsed request to BaseModel and delegates.
 */
package com.cymebex.download;

import android.content.Context;

public class BalanceHandler extends RequestHandler
{
  protected void sendBalance(Context context, JsBridgeMessage envelope, RequestHandler.Callback callback, BaseModel request)
  {
    if (callback != null) {
      callback.onResult(envelope, String.valueOf(BalanceStore.getInstance().getBalance(context)));
    }

    // Registered even when callback is null, in which case the page gets nothing now or later.
    BalanceListener listener = new BalanceCallback(this, callback, envelope, context);
    DownloadTaskManager.getInstance().addBalanceListener(listener);
  }

  @Override
  protected void handle(Context context, JsBridgeMessage envelope, RequestHandler.Callback callback, Object request)
  {
    sendBalance(context, envelope, callback, (BaseModel)request);
  }
}
