/*
 * Reads only the image size first, then decodes at a power-of-two reduction so that large photos
 * fit in memory.
 */
package cn.taldabex.library;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap decoding that bounds memory.
 */
public class BitmapUtils {

	private static final int MAX_SIDE = 1024;

	/**
	 * Decodes the image file, halving it until neither side exceeds 1024 pixels. Null when the
	 * path is null or the file is not a readable image.
	 */
	public static Bitmap decodeSampledFile(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
		// outHeight.
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// Example: 3000 by 2000 is still too wide at sample 2 (1500), so sample 4 gives 750 by
		// 500.
		while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
