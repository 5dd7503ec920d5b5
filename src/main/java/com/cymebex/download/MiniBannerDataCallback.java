/*
 * Receives mini banner data and, when items remain after removing installed ads, binds the first
 * one and starts rotation.
 */
package com.cymebex.download;

import com.cymebex.banner.cymebexMiniBanner;

import java.util.List;

public class MiniBannerDataCallback implements ResultCallback<List<AdItem>> {

    final cymebexMiniBanner banner;

    public MiniBannerDataCallback(cymebexMiniBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onError(ResultCode err) {

    }

    @Override
    public void onSuccess(Object result) {
        loadBanners((List) result);
    }

    public void loadBanners(List<AdItem> data) {
        if (data != null && !data.isEmpty()) {
            this.banner.removeInstalledAd(data);
            this.banner.mBannerList = data;
            if (!this.banner.mBannerList.isEmpty()) {
                this.banner.mCurrentIndex = 0;
                // The first item is bound before startBanner so that the first visible frame
                // already has content.
                this.banner.bindData(this.banner.mFirstBannerView, (AdItem) this.banner.mBannerList.get(0));
                this.banner.mViewSwitcher.setBackgroundColor(this.banner.mBackgroundColor);
                // startBanner only acts when the banner is not yet visible, so an already running
                // rotation keeps its timer.
                this.banner.startBanner();
            }
        }
    }

}
