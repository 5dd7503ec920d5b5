package com.cymebex.download;

public interface ResultCallback {
  void onError(ResultCode status);

  void onSuccess(Object data);
}
