/*
 * Keeps a web page that asked for the points balance informed of later changes. Each change
 * re-reads the stored balance for this listener's context and sends it, as a decimal string, to
 * the script callback named in the saved message. Equality ties one listener to one page and
 * callback pair.
 */
package com.cymebex.download;

import android.content.Context;
import android.text.TextUtils;

class BalanceCallback
  implements BalanceListener
{
  final BalanceHandler handler;
  final RequestHandler.Callback callback;
  final JsBridgeMessage envelope;
  final Context context;

  BalanceCallback(BalanceHandler handler, RequestHandler.Callback callback, JsBridgeMessage envelope, Context context)
  {
    this.handler = handler;
    this.callback = callback;
    this.envelope = envelope;
    this.context = context;
  }

  @Override
  public void onBalanceChanged(long balance)
  {
    if (this.callback != null) {
      // The balance argument is not used; the value sent is whatever BalanceStore holds for this
      // context when the call runs.
      this.callback.onResult(this.envelope, String.valueOf(BalanceStore.getInstance().getBalance(this.context)));
    }
  }

  /**
   * Equal for the same page and script callback, so a page that asks again adds no listener.
   */
  @Override
  public boolean equals(Object o)
  {
    return (o instanceof BalanceCallback) && (((BalanceCallback) o).context == this.context)
      && TextUtils.equals(((BalanceCallback) o).envelope.callback, this.envelope.callback);
  }

  @Override
  public int hashCode()
  {
    // Hashes only the context, which agrees with equals because equal listeners always share a
    // context.
    return this.context.hashCode();
  }
}
