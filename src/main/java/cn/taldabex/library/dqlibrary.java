/*
 * Uses the shared prefs file of UserDataPrefs under another name and adds only save.
 */
package cn.taldabex.library;

import android.content.Context;

/**
 * The push receiver's handle on the shared prefs file.
 */
public class dqlibrary extends UserDataPrefs {

	public dqlibrary(Context context) {
		super(context);
	}

	/** Same as putString: value first, key second. */
	public void save(String value, String key) {
		putString(value, key);
	}
}
