/*
 * Resolves an image by category. Category 0 reads the asset named by key; any other category first
 * reads the downloaded file at the download directory plus category, separator and key (for
 * example .../3/logo.png), and falls back to the same-named asset when that load returns null.
 */
package com.cymebex.download;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.File;

public class DrawableLoader {
    public static Drawable loadDrawable(Context context, int category, String key) {
        Drawable drawable = null;
        if (category == 0) {
            drawable = ImageUtils.loadAssetBitmap(context, key);
        } else {
            String path = FileUtils.getDownloadDir(context) + category + File.separator + key;
            drawable = ImageUtils.loadFileBitmap(context, path);
            if (drawable == null) {
                drawable = ImageUtils.loadAssetBitmap(context, key);
            }
        }
        return drawable;
    }
}
