package com.cymebex.download;

import android.content.Context;

public class NetworkStatusHandler extends RequestHandler
{
  protected void sendNetworkStatus(Context context, JsBridgeMessage envelope, RequestHandler.Callback callback, BaseModel request)
  {
    if (callback != null) {
      callback.onResult(envelope, String.valueOf(BalanceStore.getInstance().getBalance(context)));
    }

    BalanceListener listener = new NetworkStatusCallback(this, callback, envelope, context);
    DownloadTaskManager.getInstance().addBalanceListener(listener);
  }

  @Override
  protected void handle(Context context, JsBridgeMessage envelope, RequestHandler.Callback callback, Object request)
  {
    sendNetworkStatus(context, envelope, callback, (BaseModel)request);
  }
}
