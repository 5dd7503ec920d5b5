/*
 * Obtains and caches the session id used by requests. getSessionId checks that the provider id and
 * key are set, then returns the cached id or calls fetchSession up to three times. fetchSession
 * sends a command 2001 packet whose JSON body comes from buildRequestJson. That body holds the
 * public key, the DES key encrypted with RSA, and the device info encrypted with 3DES.
 * fetchSession then maps the response status to a SessionInfo or a SessionException. clearSession
 * drops a cached id.
 */
package com.cymebex.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionApi extends BaseProvider {
  /**
   * The cached id. Only getSessionId sets it and only clearSession resets it, and both are
   * synchronized on this instance.
   */
  private String sessionId;

  SessionApi() {
  }

  /**
   * Returns the Base64 text of the 3DES-encrypted device-info JSON, or null if any step fails.
   */
  private String buildBody(Context context, AuthParams authParams, byte[] desKey) {
    String encodeBase64 = null;
    try {
      byte[] encrypt = CryptUtils.encrypt3des(JsonParser.toJson(authParams).getBytes("utf-8"), desKey);
      encodeBase64 = Base64.encodeToString(encrypt, Base64.NO_WRAP);
      // decrypts the result again; the decrypted text is not used
      new String(CryptUtils.decrypt3des(Base64.decode(encodeBase64, Base64.NO_WRAP), desKey));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return encodeBase64;
  }

  private SessionInfo fetchSession(Context context) throws SessionException, NetworkException {
    SessionInfo info = null;
    // The body does not pass through applyCipher; only its sign and body fields are encrypted. A
    // null session id makes packRequest use its placeholder id.
    byte[] session = PacketCodec.packRequest(buildRequestJson(context), Byte.parseByte("0"), 2001, null);
    if (session != null) {
      RequestParams params = new RequestParams();
      params.setBody(new ByteArrayEntity(session));
      try {
        ResponseResult result = NetworkRequester.getInstance().post(context, ProviderManager.getProviderCenter().getServerUrl(context), params, ResponseResult.class);
        Packet packet = PacketCodec.parsePacket(result.getBody());
        switch (packet.header.status) {
          case 0:
          // Both 0 and 1001 mean the body holds session JSON. A parse failure leaves info null, so
          // getSessionId tries again.
          case 1001:
            try {
              info = (SessionInfo) JsonParser.fromJson(new String(packet.body, "utf-8"), SessionInfo.class);
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          case 3:
          case 4:
          case 8:
          case 9:
            throw new SessionException(ResultCode.SDK_DEPRECATED.code);
          case 1002:
            // Clears the stored DES key and returns null, so the next attempt in getSessionId
            // builds its request after the key has been cleared.
            ProviderManager.getProviderCenter().clearDesKey(context);
            break;
          case 1003:
            ProviderManager.getProviderCenter().clearDesKey(context);
            break;
          case 1004:
            throw new SessionException(ResultCode.APP_NOT_AUTHORIZED.code);
          default:
            // Any status not listed here ends all remaining attempts in getSessionId with UNKNOWN.
            throw new SessionException(ResultCode.UNKNOWN.code);
        }
      } catch (ServiceException se) {
        // Transport failures are printed and yield null, which counts as a failed attempt.
        se.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return info;
  }

  /**
   * Fields: publickey; sign, the DES key encrypted with that RSA key and Base64-encoded; and body
   * from buildBody. Any failure returns null.
   */
  private byte[] buildRequestJson(Context context) {
    byte[] requestJson = null;
    try {
      ProviderCenter providerCenter = ProviderManager.getProviderCenter();
      JSONObject json = new JSONObject();
      String publicKey = providerCenter.getPublicKey(context);
      json.put("publickey", publicKey);
      byte[] desKey = providerCenter.getDesKey(context).getBytes();
      byte[] encryptedKey = RsaUtils.rsaEncrypt(context, desKey, publicKey);
      json.put("sign", Base64.encodeToString(encryptedKey, Base64.NO_WRAP));
      json.put("body", buildBody(context, providerCenter.getDeviceInfo(context), desKey));
      requestJson = json.toString().getBytes("utf-8");
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return requestJson;
  }

  public synchronized String getSessionId(Context context) throws SessionException, NetworkException {
    ProviderCenter providerCenter = ProviderManager.getProviderCenter();
    int providerId = providerCenter.getProviderId(context);
    String key = providerCenter.getKey(context);
    // The configuration checks come first, so a missing id or key fails even when a session is
    // cached.
    if (providerId == 0) {
      throw new SessionException(ResultCode.UNINIT_APPKEY.code);
    } else if (TextUtils.isEmpty(key)) {
      throw new SessionException(ResultCode.UNINIT_APPSECRETE.code);
    } else if (sessionId != null) {
      return sessionId;
    } else {
      String newId = null;
      // Example: a first attempt that ends with status 1002 returns null, and a second that
      // returns a session id stops the loop. A SessionException from fetchSession ends the loop at
      // once.
      for (int i = 0; i < 3; i++) {
        SessionInfo info = fetchSession(context);
        if (info != null) {
          // Server parameters are stored whenever a response was parsed, even when it holds no
          // session id.
          providerCenter.updateParams(context, info.publicKey,
              info.showOffers, info.webUrl,
              info.webRequestParams, info.sessionId);
          if (!TextUtils.isEmpty(info.sessionId)) {
            newId = info.sessionId;
            break;
          }
        }
      }
      if (newId == null) {
        throw new SessionException(ResultCode.UNKNOWN.code);
      }
      sessionId = newId;
      return sessionId;
    }
  }

  public synchronized void clearSession(String staleId) {
    // Clears the cache only if it still holds the given id, so a caller holding an older id cannot
    // discard a newer one fetched in the meantime.
    if (TextUtils.equals(sessionId, staleId)) {
      sessionId = null;
    }
  }
}
