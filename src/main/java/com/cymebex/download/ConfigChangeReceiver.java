/*
 * Forwards configuration-change broadcasts to the owning banner's onResize.
 */
package com.cymebex.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered only while the banner's window is visible, so resizes happen only then.
 */
class ConfigChangeReceiver extends BroadcastReceiver {

    final BaseBanner banner;

    ConfigChangeReceiver(BaseBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.banner.onResize();
    }

}
