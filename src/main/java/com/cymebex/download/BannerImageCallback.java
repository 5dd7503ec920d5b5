/*
 * Completes one async banner image load: when a bitmap arrives, it fills the item view and flips
 * the switcher to that view.
 */
package com.cymebex.download;

import android.graphics.Bitmap;

import com.cymebex.banner.cymebexBanner;

public class BannerImageCallback implements SdkImageLoader.ImageLoadCallback {

    final cymebexBanner banner;

    final BannerItemView item;

    public BannerImageCallback(cymebexBanner banner, BannerItemView item) {
        this.banner = banner;
        this.item = item;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        // On a null bitmap the switcher does not move, so the current view stays on screen.
        if (bitmap != null) {
            this.item.image.setImageBitmap(bitmap);
            this.banner.mViewSwitcher.showNext();
            // The flag is flipped on every switch so that it tracks which of the switcher's two
            // children is showing.
            this.banner.mIsFirstViewShow = !this.banner.mIsFirstViewShow;
        }
    }

}
