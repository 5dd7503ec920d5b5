package com.cymebex.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands every message delivered on the given Looper to the static SessionTracker.handleMessage, so
 * handling runs on that Looper's thread.
 */
class MessageHandler extends Handler {

  MessageHandler(Looper looper) {
    super(looper);
  }

  @Override
  public void handleMessage(Message msg) {
    SessionTracker.handleMessage(msg);
  }
}
