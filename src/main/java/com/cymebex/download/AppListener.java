/*
 * Callbacks AppManager fires on each listener when its cached app list gains or loses an entry:
 * the specific event first, then onChanged.
 */
package com.cymebex.download;

public interface AppListener
{
    void onChanged();

    void onAppAdded(AppItem item);

    void onAppRemoved(AppItem item);
}
