/*
 * Base for bridge handlers. execute drops null envelopes, parses message.data into a type chosen
 * by the concrete handler class, then passes the result to handle.
 */
package com.cymebex.download;

import android.content.Context;
import android.text.TextUtils;

public abstract class RequestHandler
{
  /**
   * Receives a JS bridge message's result.
   */
  public interface Callback
  {
    public abstract void onResult(JsBridgeMessage envelope, String result);
  }

  private Object parseArgs(JsBridgeMessage message)
  {
    // Empty data and any parse exception both become null, so subclasses receive null rather than
    // an error.
    if (!TextUtils.isEmpty(message.data)) {
      try {
        // The target type is looked up from the runtime subclass, so each handler gets its own
        // request shape.
        JsonTypeBase type = JsonTypeBase.forClass(getClass());
        return JsonParser.parse(message.data, type);
      }
      catch (Exception e) {
        return null;
      }
    }

    return null;
  }

  public void execute(Context context, JsBridgeMessage envelope, Callback callback) {
    if (envelope == null) {
      return;
    }
    handle(context, envelope, callback, parseArgs(envelope));
  }

  protected abstract void handle(Context context, JsBridgeMessage envelope, Callback callback, Object request);
}
