/*
 * Reads and writes strings in one private SharedPreferences file. Both methods lock on the class,
 * and putString uses commit, which writes to storage before it returns.
 */
package com.cymebex.download;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {
  private static SharedPreferences getPrefs(Context context) {
    return context.getSharedPreferences("com_nd_dianjin_sdk_config",
        Context.MODE_PRIVATE);
  }

  /**
   * Returns defVal when the key is absent.
   */
  public synchronized static String getString(Context context, String key,
      String defVal) {
    SharedPreferences prefs = getPrefs(context);
    return prefs.getString(key, defVal);
  }

  public synchronized static void putString(Context context, String key,
      String value) {
    SharedPreferences prefs = getPrefs(context);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(key, value);
    editor.commit();
  }
}
