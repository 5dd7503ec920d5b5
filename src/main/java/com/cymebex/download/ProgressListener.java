package com.cymebex.download;

/**
 * Receives raw values passed to notifyProgress, unchanged.
 */
public interface ProgressListener {
    void onProgress(long which);
}
