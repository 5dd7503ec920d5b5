package com.cymebex.listener;

/**
 * Result of activating an app installed from the offer wall: the award on success, or one of
 * cymebexPlatform's DIANJIN_* codes.
 */
public interface cymebexAppActiveListener {
    void onSuccess(long award);

    void onError(int code, String message);
}
