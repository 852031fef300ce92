/*
 * Wraps AES in CBC mode with PKCS5 padding for byte arrays. The key and IV come either as UTF-8
 * text, where failures throw, or as hex, where failures return null. Also computes MD5 digests of
 * strings and streams as lowercase hex. All four cipher entry points share one helper that builds
 * a fresh Cipher on each call.
 */
package com.ap.android.trunk.sdk.core.utils;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES (CBC, PKCS5 padding) for the SDK's request payloads and stored values, and MD5 digests. */
public final class CryptoUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private CryptoUtils() {
    }

    private static byte[] aes(int mode, byte[] src, byte[] key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // AES accepts only 16, 24 or 32 key bytes, and CBC needs a 16-byte IV; any other length
        // makes init throw.
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(src);
    }

    /** Key and IV given as text. */
    public static byte[] encrypt(byte[] src, String key, String iv) throws Exception {
        return aes(Cipher.ENCRYPT_MODE, src, key.getBytes(StandardCharsets.UTF_8), iv.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] decrypt(byte[] src, String key, String iv) throws Exception {
        return aes(Cipher.DECRYPT_MODE, src, key.getBytes(StandardCharsets.UTF_8), iv.getBytes(StandardCharsets.UTF_8));
    }

    /** Key and IV given in hex; null when the data does not encrypt. */
    public static byte[] aesEncrypt(byte[] src, String keyHex, String ivHex) {
        try {
            return aes(Cipher.ENCRYPT_MODE, src, fromHex(keyHex), fromHex(ivHex));
        } catch (Exception e) {
            return null;
        }
    }

    /** Key and IV given in hex; null when the data does not decrypt. */
    public static byte[] aesDecrypt(byte[] src, String keyHex, String ivHex) {
        try {
            return aes(Cipher.DECRYPT_MODE, src, fromHex(keyHex), fromHex(ivHex));
        } catch (Exception e) {
            return null;
        }
    }

    public static String md5(String src) {
        try {
            // A null src throws inside the try and yields an empty string, as does a missing MD5
            // provider.
            return toHex(MessageDigest.getInstance("MD5").digest(src.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    /** The MD5 of everything the stream holds. */
    public static String computeHash(InputStream in) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] buffer = new byte[8192];
        int n;
        // Reads to the end of the stream but does not close it; the caller owns the stream.
        while ((n = in.read(buffer)) != -1) {
            digest.update(buffer, 0, n);
        }
        return toHex(digest.digest());
    }

    private static byte[] fromHex(String hex) {
        // Two hex digits make one byte, so "0a1f" gives {0x0a, 0x1f}. A trailing odd digit is
        // dropped, and a non-hex pair throws NumberFormatException.
        int len = hex.length() / 2;
        byte[] out = new byte[len];
        for (int i = 0; i < len; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte such as -1 into 255, which prints as "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
