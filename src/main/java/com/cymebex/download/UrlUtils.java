/*
 * Helpers for bridge messages: parsing JSON into a JsBridgeMessage, and removing a prefix from a
 * URL after percent-decoding it.
 */
package com.cymebex.download;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UrlUtils {
  @SuppressWarnings("unchecked")
  public static JsBridgeMessage parseEntity(String json) {
    JsBridgeMessage message = null;
    try {
      message = (JsBridgeMessage) JsonParser.fromJson(json, new JsonTypeHolder().getType());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return message;
  }

  public static String stripPrefix(String url, String prefix) {
    String strippedUrl = "";
    if (!TextUtils.isEmpty(url) && url.startsWith(prefix)) {
      try {
        strippedUrl = URLDecoder.decode(url, "UTF-8");
        strippedUrl = strippedUrl.substring(prefix.length());
      } catch (UnsupportedEncodingException e) {
        strippedUrl = url;
        e.printStackTrace();
      }
    }
    return strippedUrl;
  }
}
