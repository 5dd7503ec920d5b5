/*
 * Chains two requests. Errors go straight to the wrapped callback. Success of the first request
 * starts ApiClient.requestAppAction for app.appId, and CallbackForwarder delivers that request's
 * outcome to the same callback. The first request's result is not passed on.
 */
package com.cymebex.download;

import android.content.Context;

class SessionCallbackWrapper implements ResultCallback {
  final ResultCallback callback;
  final Context context;
  final AppScanProvider provider;
  final AppItem app;

  SessionCallbackWrapper(AppScanProvider provider, Context context, AppItem app,
      ResultCallback callback) {
    this.provider = provider;
    this.context = context;
    this.app = app;
    this.callback = callback;
  }

  @Override
  public void onError(ResultCode status) {
    callback.onError(status);
  }

  @Override
  public void onSuccess(Object arg0) {
    ApiClient.requestAppAction(context, app.appId, new CallbackForwarder(this));
  }
}
