/*
 * Wraps one private SharedPreferences file. Every setter commits at once, and JSON objects are
 * kept as their string form and parsed again on read.
 */
package cn.taldabex.library;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's stored settings and caches, all in one SharedPreferences file. Setters take the value
 * first and the key second. A missing int reads as 0 and a missing string as "none".
 */
public class UserDataPrefs {

	private static final String FILE_NAME = "dq_userdata";

	protected final SharedPreferences prefs;

	public UserDataPrefs(Context context) {
		// MODE_PRIVATE keeps the file readable only by this app.
		prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public int getInt(String key) {
		// Reading a key that was stored with another type throws ClassCastException instead of
		// returning the default.
		return prefs.getInt(key, 0);
	}

	public void putInt(int value, String key) {
		prefs.edit().putInt(key, value).commit();
	}

	public String getString(String key) {
		return prefs.getString(key, "none");
	}

	/** A null value removes the key. */
	public void putString(String value, String key) {
		prefs.edit().putString(key, value).commit();
	}

	public void putLong(long value, String key) {
		prefs.edit().putLong(key, value).commit();
	}

	/** A null object removes the key, so getJson gives null afterwards. */
	public void putJsonObject(JSONObject value, String key) {
		putString(value == null ? null : value.toString(), key);
	}

	/** Null when the key is absent or does not hold a JSON object. */
	public JSONObject getJsonObject(String key) {
		// Uses a null default instead of getString, whose none fallback would otherwise reach the
		// parser.
		String text = prefs.getString(key, null);
		if (text == null) {
			return null;
		}
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			// Stored text that is not an object, such as an array, also yields null.
			return null;
		}
	}

	public JSONObject getJson(String key) {
		return getJsonObject(key);
	}

	public void remove(String key) {
		prefs.edit().remove(key).commit();
	}
}
