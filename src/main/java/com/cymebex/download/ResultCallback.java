package com.cymebex.download;

/**
 * Receives the outcome of a request: onSuccess gets the result object and onError gets a
 * ResultCode.
 */
public interface ResultCallback<T> {
  void onError(ResultCode status);

  void onSuccess(Object data);
}
