/*
 * Image-load callback that sets a loaded bitmap on its CoverImageView; a null bitmap leaves the
 * current image in place.
 */
package com.cymebex.download;

import android.graphics.Bitmap;

class CoverImageLoadCallback implements SdkImageLoader.ImageLoadCallback {
    final CoverImageView imageView;

    CoverImageLoadCallback(CoverImageView coverImageView) {
        this.imageView = coverImageView;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
