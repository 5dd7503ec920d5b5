package com.cymebex.download;

import android.content.Context;

class NetworkStatusCallback
  implements ProgressListener
{
  final NetworkStatusHandler handler;
  final RequestHandler.Callback callback;
  final JsBridgeMessage envelope;
  final Context context;

  NetworkStatusCallback(NetworkStatusHandler handler, RequestHandler.Callback callback, JsBridgeMessage envelope, Context context)
  {
    this.handler = handler;
    this.callback = callback;
    this.envelope = envelope;
    this.context = context;
  }

  @Override
  public void onProgress(long progress)
  {
    if (this.callback != null) {
      this.callback.onResult(this.envelope, String.valueOf(BalanceStore.getInstance().getBalance(this.context)));
    }
  }
}
