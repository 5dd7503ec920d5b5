/*
 * Reports whether the active network is Wi-Fi. A missing connectivity service or no active network
 * also yields 2, so 2 does not mean a connection exists.
 */
package com.cymebex.download;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtils {
  // returns 1 for Wi-Fi, 2 for anything else
  public static int getNetworkType(Context context) {
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
        Context.CONNECTIVITY_SERVICE);
    if (connectivityManager == null
        || connectivityManager.getActiveNetworkInfo() == null
        || connectivityManager.getActiveNetworkInfo().getType() != ConnectivityManager.TYPE_WIFI) {
      return 2;
    } else {
      return 1;
    }
  }
}
