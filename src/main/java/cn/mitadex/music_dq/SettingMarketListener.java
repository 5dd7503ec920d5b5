package cn.mitadex.music_dq;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SettingMarketListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingMarketListener(final SettingActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View p1) {
        // Opens this app's listing through the market: scheme. Without a handler the tap opens
        // nothing.
        final Uri uri = Uri.parse("market://details?id=cn.mitadex.music_dq");
        final Intent intent = new Intent("android.intent.action.VIEW", uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
