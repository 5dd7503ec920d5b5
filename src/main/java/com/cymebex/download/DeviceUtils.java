/*
 * Reads device identifiers: the telephony device id, lower-cased and with a fixed fallback, and
 * the Wi-Fi MAC address with colons removed. getMacAddress may switch Wi-Fi on briefly to read the
 * address, and it blocks the calling thread while it waits.
 */
package com.cymebex.download;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceUtils {
  public static String getDeviceId(Context context) {
    String deviceId = null;
    TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    // Exceptions such as a missing permission are caught here, so the method still returns the
    // fallback below.
    try {
      deviceId = telManager.getDeviceId();
      if (!TextUtils.isEmpty(deviceId)) {
        deviceId = deviceId.toLowerCase();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (TextUtils.isEmpty(deviceId)) {
      deviceId = "000000000000000";
    }
    return deviceId;
  }

  public static String getMacAddress(Context context) {
    String macAddress = readMacAddress(context);
    if (TextUtils.isEmpty(macAddress)) {
      WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      // The loop runs only when Wi-Fi is off; if Wi-Fi is already on and reports no address, the
      // empty string is returned.
      if (!wifiManager.isWifiEnabled()) {
        // temporarily enables Wi-Fi and polls for the address
        wifiManager.setWifiEnabled(true);
        // Polls once a second for at most five tries, so the call can block for about five seconds
        // before Wi-Fi is switched back off.
        for(int i = 0; i < 5; i++) {
          try {
            Thread.sleep(1000);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
          macAddress = readMacAddress(context);
          if (!TextUtils.isEmpty(macAddress)) {
            break;
          }
        }
        wifiManager.setWifiEnabled(false);
      }
    }
    return macAddress;
  }

  private static String readMacAddress(Context context) {
    String macAddress = ((WifiManager) context.getSystemService(
        Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
    // Example: "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff"; a null or empty address becomes "".
    return TextUtils.isEmpty(macAddress) ? "" : macAddress.replaceAll(":", "");
  }
}
