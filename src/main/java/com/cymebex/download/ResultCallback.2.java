package com.cymebex.download;

public interface ResultCallback
{
  public abstract void onResult(JsBridgeMessage envelope, String result);
}
