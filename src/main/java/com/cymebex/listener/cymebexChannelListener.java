package com.cymebex.listener;

/**
 * Result of cymebexPlatform.requestChannelEnable.
 */
public interface cymebexChannelListener {
    void onSuccess(boolean showChannel);

    void onError(int code, String message);
}
