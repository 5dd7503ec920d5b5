/*
 * Compresses and decompresses whole byte arrays in the gzip format, in memory; both methods return
 * a null array unchanged.
 */
package com.cymebex.download;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {
  public static byte[] gzipCompress(byte[] data) throws IOException {
    if (data != null) {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      GZIPOutputStream gzipos = new GZIPOutputStream(baos);
      gzipos.write(data);
      // Closing before reading the buffer writes the gzip trailer; reading earlier would give an
      // incomplete stream.
      gzipos.close();
      data = baos.toByteArray();
      baos.close();
      gzipos.close();
    }
    return data;
  }

  public static byte[] gzipDecompress(byte[] data) throws IOException {
    if (data != null) {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      ByteArrayInputStream bais = new ByteArrayInputStream(data);
      // Input that is not gzip data throws IOException here, and it propagates to the caller.
      GZIPInputStream gzipis = new GZIPInputStream(bais);
      byte[] dataBuffer = new byte[256];
      // Copies in 256-byte chunks until read returns -1, so only memory limits the output size.
      while (true) {
        int readLength = gzipis.read(dataBuffer);
        if (readLength < 0) {
          break;
        }
        baos.write(dataBuffer, 0, readLength);
      }
      data = baos.toByteArray();
      baos.close();
      gzipis.close();
      bais.close();
    }
    return data;
  }
}
