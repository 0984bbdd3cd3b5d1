/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, carrying the cipher bytes
 * as Base64 without line breaks. Both public methods build a fresh Cipher through cipher() and
 * catch every exception, so a bad key or corrupt text comes back as null rather than a throw.
 */
package com.garvoza.client.base.util.security;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5) with Base64 text, for values kept in the preferences. A null, empty or
 * undecodable input gives null.
 */
public class AesUtil {

    /**
     * Public and non-final, so any caller can replace it; its UTF-8 bytes must number 16, 24 or 32
     * for AES.
     */
    public static String KEY = "YOUR_AES_KEY_16B";

    public static String aesEncrypt(String content, String key) {
        if (TextUtils.isEmpty(content)) return null;
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String aesDecrypt(String content, String key) {
        if (TextUtils.isEmpty(content)) return null;
        try {
            // A wrong key usually fails the padding check, which lands in the catch and returns
            // null.
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(content, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 bytes are used directly, with no hashing; a null key throws here, and
        // both callers turn that into null.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
