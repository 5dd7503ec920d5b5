/*
 * Receives the result of a banner data request and hands the list to the large banner. It drops
 * installed ads, resets rotation to the first item and restarts the timer.
 */
package com.cymebex.download;

import com.cymebex.banner.cymebexBanner;

import java.util.ArrayList;
import java.util.List;

public class BannerDataCallback implements ResultCallback<List<BannerInfo>> {

    final cymebexBanner banner;

    public BannerDataCallback(cymebexBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onError(ResultCode err) {
    }

    @Override
    public void onSuccess(Object result) {
        // Errors are ignored, so the banner keeps whatever list it already had.
        loadBanners((List)result);
    }

    public void loadBanners(List<AdItem> data) {
        if (data != null && !data.isEmpty()) {
            this.banner.removeInstalledAd(data);
            // The list must be an ArrayList, because it is cast to one.
            this.banner.mBannerList = (ArrayList)data;
            // The second check looks at the list after removeInstalledAd has run on it; rotation
            // restarts only when items remain.
            if (!this.banner.mBannerList.isEmpty()) {
                this.banner.mCurrentIndex = 0;
                this.banner.resumeBanner();
            }
        }
    }

}
