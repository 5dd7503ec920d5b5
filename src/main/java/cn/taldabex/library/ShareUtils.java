/*
 * Returns a new UMSocialService on every call; nothing is cached or configured here.
 */
package cn.taldabex.library;

import android.app.Activity;

import com.umeng.socialize.controller.UMSocialService;

/** The share service behind a share screen. */
public class ShareUtils {

	public static UMSocialService createShareService(Activity activity) {
		return new UMSocialService();
	}
}
