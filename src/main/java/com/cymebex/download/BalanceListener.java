/*
 * Callback for points-balance changes, used to forward them to web pages.
 */
package com.cymebex.download;

/**
 * Receives the points balance passed to notifyBalance, unchanged.
 */
public interface BalanceListener {
    void onBalanceChanged(long balance);
}
