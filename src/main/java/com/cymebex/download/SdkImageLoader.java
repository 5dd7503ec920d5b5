package com.cymebex.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

/**
 * Loads images by URL through Universal Image Loader, with a memory cache and, when asked, the
 * SDK's disk cache.
 */
public class SdkImageLoader {

    /**
     * Called on the thread that asked for the image; bitmap is null when loading failed.
     */
    public interface ImageLoadCallback {
        void onImageLoaded(Bitmap bitmap, String url);
    }

    private static SdkImageLoader instance;

    public static synchronized SdkImageLoader getInstance() {
        if (instance == null) {
            instance = new SdkImageLoader();
        }
        return instance;
    }

    /**
     * Sets up the loader, unless the application has done so already, with its disk cache in the
     * SDK's image directory (dir under external storage, see FileUtils.getImageDir).
     */
    public void init(Context context, String dir) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            File cacheDir = new File(FileUtils.getImageDir(context));
            cacheDir.mkdirs();
            loader.init(new ImageLoaderConfiguration.Builder(context)
                    .diskCache(new UnlimitedDiscCache(cacheDir)).build());
        }
    }

    private DisplayImageOptions options(boolean diskCache) {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(diskCache).build();
    }

    public void loadImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, options(true));
    }

    public void loadImage(final String url, boolean diskCache, final ImageLoadCallback callback) {
        ImageLoader.getInstance().loadImage(url, options(diskCache), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (callback != null) {
                    callback.onImageLoaded(loadedImage, url);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (callback != null) {
                    callback.onImageLoaded(null, url);
                }
            }
        });
    }

    /**
     * Loads on the calling thread; null when loading failed.
     */
    public Bitmap loadBitmap(String url, boolean diskCache) {
        return ImageLoader.getInstance().loadImageSync(url, options(diskCache));
    }
}
