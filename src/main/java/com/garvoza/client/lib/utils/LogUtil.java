/*
 * Thin wrappers over Android Log that pass String.valueOf(msg), so a null message is logged as the
 * text "null".
 */
package com.garvoza.client.lib.utils;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
