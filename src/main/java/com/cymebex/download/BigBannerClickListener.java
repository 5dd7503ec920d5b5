/*
 * Opens the detail screen for whichever large banner item is currently shown.
 */
package com.cymebex.download;

import android.view.View;

import com.cymebex.banner.cymebexBanner;

public class BigBannerClickListener implements View.OnClickListener {

    final cymebexBanner banner;

    public BigBannerClickListener(cymebexBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        // The link is read from the switcher's current view at click time, so it always matches
        // the visible item.
        this.banner.startDetailActivity(((BannerItemView) this.banner.mViewSwitcher.getCurrentView()).link);
    }
}
