/*
 * Provides key material and Triple DES (DESede) encryption in CBC mode with PKCS7 padding.
 * encrypt3des and decrypt3des build the cipher key the same way, zero-padding the secret to 24
 * bytes with padKey. Both also take the IV from the secret's first 8 bytes through buildIv, so a
 * message decrypts only with the same secret that encrypted it. generateKey and randomString
 * produce lowercase hex strings from HEX_CHARS.
 */
package com.cymebex.download;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class CryptUtils {

    private static char[] HEX_CHARS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e',
            'f' };

    public static String generateKey() {
        String ret = null;
        try {
            KeyGenerator kgen = KeyGenerator.getInstance(new String("DESede"));
            byte[] key = kgen.generateKey().getEncoded();

            StringBuilder keyBuilder = new StringBuilder(24);
            // Only the first 12 bytes of the generated key are encoded, two hex digits each,
            // giving 24 characters; a byte of -1 masks to 0xF0 and 0x0F and becomes "ff".
            for (int i = 0; i < 12; i++) {
                keyBuilder.append(HEX_CHARS[(key[i] & 0xF0) >>> 4]);
                keyBuilder.append(HEX_CHARS[(key[i] & 0x0F)]);
            }
            ret = keyBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Null is returned when the DESede algorithm is unavailable.
        return ret;
    }

    public static String randomString(int size) {
        StringBuilder rad = new StringBuilder();
        Random random = new Random(System.currentTimeMillis());
        for (int i = 0; i < size; i++) {
            // Each character is drawn from the 16 hex digits; a size of 0 or less returns an empty
            // string.
            rad.append(HEX_CHARS[random.nextInt(HEX_CHARS.length)]);
        }
        return rad.toString();
    }

    private static byte[] padKey(byte[] src) {
        byte[] keyBytes = null;
        int destLength = 24;
         int dataLen = src.length;
        // A 16-byte secret becomes its 16 bytes followed by 8 zero bytes; 24 or more bytes come
        // back as the same array, and DESedeKeySpec then uses the first 24.
        if (src.length < destLength) {
            keyBytes = new byte[destLength];
            byte[] offset = new byte[destLength - dataLen];
            for (int i = 0; i < destLength - dataLen; i++) {
                offset[i] = 0x00;
            }
            System.arraycopy(src, 0, keyBytes, 0, dataLen);
            System.arraycopy(offset, 0, keyBytes, dataLen, destLength - dataLen);
        } else {
            keyBytes = src;
        }
        return keyBytes;
    }

    public static byte[] encrypt3des(byte[] message, byte[] secret) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        Cipher c3des = Cipher.getInstance(new String("DESede/CBC/PKCS7Padding"));
        SecretKeyFactory sf = SecretKeyFactory.getInstance("DESede");
        SecretKey sk = sf.generateSecret(new DESedeKeySpec(padKey(secret)));
        IvParameterSpec iv = buildIv(secret);
        c3des.init(Cipher.ENCRYPT_MODE, sk, iv);
        return c3des.doFinal(message);
    }

    private static IvParameterSpec buildIv(byte[] secret) {
        byte[] ivBytes = new byte[8];
        // The IV is cut from the unpadded secret, so a secret shorter than 8 bytes makes arraycopy
        // throw IndexOutOfBoundsException.
        System.arraycopy(secret, 0, ivBytes, 0, 8);
        return new IvParameterSpec(ivBytes);
    }

    public static byte[] decrypt3des(byte[] message, byte[] secret) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher c3des = Cipher.getInstance("DESede/CBC/PKCS7Padding");

        DESedeKeySpec dks = new DESedeKeySpec(padKey(secret));

        SecretKeyFactory sf = SecretKeyFactory.getInstance("DESede");
        SecretKey sk = sf.generateSecret(dks);

        IvParameterSpec iv = buildIv(secret);
        c3des.init(Cipher.DECRYPT_MODE, sk, iv);
        return c3des.doFinal(message);
    }
}
