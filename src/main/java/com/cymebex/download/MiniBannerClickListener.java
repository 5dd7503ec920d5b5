/*
 * Opens the detail screen for whichever mini banner item is currently shown.
 */
package com.cymebex.download;

import android.view.View;

import com.cymebex.banner.cymebexMiniBanner;

public class MiniBannerClickListener implements View.OnClickListener {

    final cymebexMiniBanner banner;

    public MiniBannerClickListener(cymebexMiniBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        // The current view must be a MiniBannerItemView, because it is cast to one to read the
        // link.
        this.banner.startDetailActivity(((MiniBannerItemView) this.banner.mViewSwitcher.getCurrentView()).link);
    }
}
