/*
 * Produces two request values: an MD5 token over concatenated strings, and a sign that SignHelper
 * builds from a parameter map and SIGN_KEY. Both digests become lower-case hex through hex(),
 * which HmacUtils in this package also calls.
 */
package com.garvoza.client.base.util.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Request tokens (MD5 of the joined values) and signs (HMAC-SHA256 of the sorted parameters).
 */
public class SecurityUtils {

    private static final String SIGN_KEY = "YOUR_APP_SECRET";

    public static String getToken(String... values) {
        StringBuilder sb = new StringBuilder();
        // Nulls are skipped and no separator is added, so ("ab", "c") and ("a", "bc") give the
        // same 32-digit token.
        for (String v : values) {
            if (v != null) sb.append(v);
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return hex(md.digest(sb.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so this only rewraps an exception that
            // should not occur as an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public static String getSign(Map<String, String> params) {
        return SignHelper.sign(SignHelper.buildSignMessage(params), SIGN_KEY);
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // Masking widens a byte such as -1 to 255, so it prints as ff and every byte takes exactly
        // two digits.
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
