package com.cymebex.download;

import android.content.Context;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Encrypts a byte array with an RSA public key. The key is given as a hexadecimal modulus, and the
 * public exponent is fixed at 65537. Padding is PKCS#1 v1.5.
 */
public class RsaUtils {
  public static byte[] rsaEncrypt(Context context, byte[] original,
      String publicKeyStr) throws InvalidKeyException, NoSuchAlgorithmException,
      InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
      NoSuchPaddingException {
    String exponentStr = "010001";
    BigInteger exponent = new BigInteger(exponentStr, 16);
    // publicKeyStr must be plain hex digits with no header or whitespace; otherwise BigInteger
    // throws NumberFormatException.
    BigInteger modulus = new BigInteger(publicKeyStr, 16);
    RSAPublicKeySpec keySpec = new RSAPublicKeySpec(modulus, exponent);
    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
    PublicKey publicKey = keyFactory.generatePublic(keySpec);
    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    cipher.init(Cipher.ENCRYPT_MODE, publicKey);
    // PKCS#1 v1.5 limits input to the modulus size minus 11 bytes, for example 117 bytes for a
    // 1024-bit key; longer input throws IllegalBlockSizeException.
    return cipher.doFinal(original);
  }
}
