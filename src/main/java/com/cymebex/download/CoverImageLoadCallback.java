package com.cymebex.download;

import android.graphics.Bitmap;

class CoverImageLoadCallback implements ImageLoader2.ImageLoadCallback {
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
