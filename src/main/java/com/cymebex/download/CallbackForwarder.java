package com.cymebex.download;

/**
 * Relays both outcomes of a request to the callback held by the SessionCallbackWrapper it was
 * created with, so that wrapper's caller receives the result.
 */
class CallbackForwarder implements ResultCallback {
  final SessionCallbackWrapper outer;

  CallbackForwarder(SessionCallbackWrapper sessionCallbackWrapper) {
    this.outer = sessionCallbackWrapper;
  }

  @Override
  public void onError(ResultCode status) {
    outer.callback.onError(status);
  }

  @Override
  public void onSuccess(Object result) {
    outer.callback.onSuccess(result);
  }
}
