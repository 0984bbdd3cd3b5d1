/*
 * Computes an HMAC-SHA256 over UTF-8 text and formats the 32-byte result as 64 lower-case hex
 * digits through SecurityUtils.hex.
 */
package com.garvoza.client.base.util.security;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** HMAC-SHA256 in lower-case hex. */
public class HmacUtils {

    public static String hmacSha256Hex(String key, String data) throws InvalidKeyException, NoSuchAlgorithmException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // Unlike the AES helpers, failures are not caught: key errors propagate, and a null key or
        // null data throws a NullPointerException.
        return SecurityUtils.hex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }
}
