package com.cymebex.download;

import android.content.Context;

class SessionCallbackWrapper implements ResultCallback {
  final ResultCallback callback;
  final Context context;
  final AppScanProvider factory;
  final AppItem config;

  SessionCallbackWrapper(AppScanProvider provider, Context context, AppItem config,
      ResultCallback callback) {
    this.factory = provider;
    this.context = context;
    this.config = config;
    this.callback = callback;
  }

  @Override
  public void onError(ResultCode status) {
    callback.onError(status);
  }

  @Override
  public void onSuccess(Object arg0) {
    ApiClient.requestAppAction(context, config.appId, new CallbackForwarder(this));
  }
}
