/*
 * Uses the same file as UserDataPrefs and adds a boolean setter.
 */
package cn.taldabex.library;

import android.content.Context;

/**
 * The application's handle on the shared prefs file. Unlike the other setters, putBoolean takes
 * the key first.
 */
public class PreferenceStore extends UserDataPrefs {

	public PreferenceStore(Context context) {
		super(context);
	}

	public void putBoolean(String key, boolean value) {
		// commit writes synchronously, so the value is stored before this returns.
		prefs.edit().putBoolean(key, value).commit();
	}
}
