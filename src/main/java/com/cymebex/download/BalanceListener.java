package com.cymebex.download;

/**
 * Receives raw values passed to notifyProgress, unchanged.
 */
public interface BalanceListener {
    void onProgress(long which);
}
