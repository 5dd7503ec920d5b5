/*
 * Builds request packets and parses response packets for the session protocol. encodePayload
 * merges request parameters into cached device info as JSON, then compresses or encrypts it.
 * packRequest puts a fixed header in front of that body. parsePacket reads a response header and
 * gunzips the body when the packet type asks for it. Request and response headers differ in layout
 * and size.
 */
package com.cymebex.download;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;

public class PacketCodec {
  /**
   * JSON of the device info, built on the first encodePayload call and reused by every later call
   * for the life of the process, whatever context is passed.
   */
  private static String cachedParams;

  public static Packet parsePacket(byte[] rawData) {
    // Null or empty input returns null. Any later failure is printed, and the packet is returned
    // with only some fields filled.
    if (rawData == null || rawData.length <= 0) {
      return null;
    }
    Packet packet = new Packet();
    packet.header = new PacketHeader();
    DataInputStream in = null;
    try {
      in = new DataInputStream(new ByteArrayInputStream(rawData));
      readHeader(in, packet.header);
      // Everything after the header is the body; its length comes from available(), not from
      // header.bodyLength.
      byte[] payload = new byte[in.available()];
      int cnt = in.read(payload);
      if (cnt > 0) {
        packet.body = unpackBody(payload, packet.header.packetType);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return packet;
  }

  /**
   * Reads a 32-byte big-endian header: 1 byte of type, 2 of flag, 4 of status, 4 of length, then
   * up to 21 reserved bytes.
   */
  private static void readHeader(DataInputStream dis, PacketHeader header) throws IOException {
    header.packetType = dis.readByte();
    header.packetFlag = dis.readShort();
    header.status = dis.readInt();
    header.bodyLength = dis.readInt();
    dis.read(header.reserved);
  }

  public static byte[] encodePayload(Context context,
      HashMap params, byte encType) throws JSONException {
    try {
      if (cachedParams == null) {
        AuthParams authParams = ProviderManager.getProviderCenter().getDeviceInfo(context);
        try {
          cachedParams = JsonParser.toJson(authParams);
        } catch (Exception e) {
          e.printStackTrace();
          throw new JSONException(e != null ? e.getMessage() : "unknown");
        }
      }
      // Parsed afresh from the cached string on each call, so the parameters added below never
      // change the cache.
      JSONObject jsonObj = new JSONObject(cachedParams);
      if (params != null) {
        Iterator entries = params.entrySet().iterator();
        while (entries.hasNext()) {
          Map.Entry paramEntry = (Map.Entry) entries.next();
          try {
            // Request parameters override device-info keys of the same name; an entry that fails
            // is skipped.
            jsonObj.put((String) paramEntry.getKey(), paramEntry.getValue());
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
      ProviderCenter providerCenter = ProviderManager.getProviderCenter();
      return applyCipher(context, jsonObj.toString().getBytes("utf-8"),
          providerCenter.getDesKey(context).getBytes("utf-8"), providerCenter.getPublicKey(context), encType);
    } catch (Throwable t) {
      // Every Throwable is rethrown unchanged, including checked exceptions not declared here. The
      // leading throw only satisfies the compiler, because sneakyThrow never returns.
      throw PacketCodec.<RuntimeException>sneakyThrow(t);
    }
  }

  // 1: gzip, 2: 3DES then Base64, 3: gzip then 3DES, 4: RSA; anything else leaves the data as is
  private static byte[] applyCipher(Context context, byte[] data, byte[] key,
      String publicKey, int cipher) {
    // When a step fails, result still points at the input, so callers get the unencoded bytes
    // rather than an exception.
    byte[] result = data;
    switch (cipher) {
      case 1:
        try {
          result = GzipUtils.gzipCompress(data);
        } catch (IOException e) {
          e.printStackTrace();
        }
        break;
      case 2:
        try {
          byte[] encrypt = CryptUtils.encrypt3des(data, key);
          // Unlike case 3, the ciphertext is turned into Base64 text here.
          result = Base64.encodeToString(encrypt, Base64.NO_WRAP).getBytes();
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 3:
        try {
          byte[] compressed = GzipUtils.gzipCompress(data);
          result = CryptUtils.encrypt3des(compressed, key);
        } catch (IOException e) {
          e.printStackTrace();
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case 4:
        try {
          result = RsaUtils.rsaEncrypt(context, data, publicKey);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      default:
        break;
    }
    return result;
  }

  // writes the fixed-size header and appends the body to it
  public static byte[] packRequest(byte[] body, byte encType,
      int command, String sessionId) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);
    try {
      // Big-endian layout: 2-byte constant 13, 1-byte encType, 2-byte command, 4-byte body length,
      // the UTF-8 session id, then 23 zero bytes. With a 32-character id the header is
      // 2+1+2+4+32+23 = 64 bytes.
      dos.writeShort(13);
      dos.writeByte(encType);
      // writeShort keeps only the low 16 bits of command.
      dos.writeShort(command);
      dos.writeInt(body.length);
      if (sessionId == null) {
        // Used when no session exists yet, as in the session request itself; it keeps the header
        // at the same 64-byte size.
        sessionId = "00000000000000000000000000000000";
      }
      dos.write(sessionId.getBytes("utf-8"));
      dos.write(new byte[23]);
      dos.flush();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        dos.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return concatBytes(baos.toByteArray(), body);
  }

  private static byte[] unpackBody(byte[] data, int packetType) throws IOException {
    if (data != null && data.length > 0) {
      switch (packetType) {
        // Only packet type 1 is gunzipped; other types return the bytes as received.
        case 1:
          data = GzipUtils.gzipDecompress(data);
          break;
        default:
          break;
      }
    }
    return data;
  }

  private static byte[] concatBytes(byte[] header, byte[] body) {
    byte[] buffer = null;
    // Returns null if either array is null.
    if (header != null && body != null) {
      int length = header.length + body.length;
      ByteArrayBuffer arrayBuffer = new ByteArrayBuffer(length);
      arrayBuffer.append(header, 0, header.length);
      arrayBuffer.append(body, 0, body.length);
      buffer = arrayBuffer.toByteArray();
    }
    return buffer;
  }

  // rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
