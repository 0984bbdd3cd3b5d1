/*
 * Builds a signing message from a parameter map and signs it by passing a key and the message to
 * HmacUtils.hmacSha256Hex. The buildSignMessage method sorts the keys, drops empty values and the
 * "sign" and "APP_ID" entries, and joins the rest as key=value pairs separated by "&". The sign
 * method then turns that message into the returned string.
 */
package com.garvoza.client.base.util.security;

import android.text.TextUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class SignHelper {

    /**
     * The key is passed first and the data second, the reverse of this method's parameter order.
     * If any of the three caught exceptions is thrown, the trace is printed and "" is returned, so
     * an empty result is the only sign of failure.
     */
    static String sign(String data, String key) {
        try {
            return HmacUtils.hmacSha256Hex(key, data);
        } catch (InvalidKeyException | IllegalStateException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Example: the map {b="2", a="1", sign="x", c=""} sorts its keys to a, b, c, sign. It skips c
     * because its value is empty and skips sign by name, giving "a=1&b=2". The sort uses String
     * natural order, so uppercase keys come before lowercase ones.
     */
    static String buildSignMessage(Map<String, String> parameters) {
        List<String> keys = new LinkedList<>();
        keys.addAll(parameters.keySet());
        Collections.sort(keys);
        SignMessageBuilder simpleBuilder = new SignMessageBuilder();
        for (String key : keys) {
            String value = parameters.get(key);
            // Null values are skipped here too, because TextUtils.isEmpty treats null as empty.
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            // The match ignores case, so keys such as "SIGN" or "app_id" are excluded as well.
            if (key.equalsIgnoreCase("sign") || key.equalsIgnoreCase("APP_ID")) {
                continue;
            }
            simpleBuilder.add(key, value);
        }
        return simpleBuilder.build();
    }

    private static class SignMessageBuilder {
        private List<String> kv = new LinkedList<>();

        SignMessageBuilder() {
        }

        public SignMessageBuilder add(String key, String value) {
            kv.add(key + "=" + value);
            return this;
        }

        /**
         * The "&" goes only between entries, so there is no trailing separator, and an empty list
         * gives "".
         */
        String build() {
            int count = kv.size();
            StringBuilder message = new StringBuilder();
            for (int i = 0; i < count; i++) {
                message.append(kv.get(i));
                if (i != count - 1) {
                    message.append("&");
                }
            }
            return message.toString();
        }
    }
}
