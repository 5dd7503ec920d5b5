/*
 * Progress hooks for performRequest: onStart once a response arrives, onSuccess after a 200 body
 * is stored.
 */
package com.cymebex.download;

public interface RequestCallback
{
    public abstract void onStart();

    public abstract void onSuccess();
}
