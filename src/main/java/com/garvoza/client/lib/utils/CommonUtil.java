package com.garvoza.client.lib.utils;

import android.view.View;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class CommonUtil {

    private CommonUtil() {
    }

    /** One decimal, e.g. 12.34 gives "12.3". */
    public static String d2s(double d) {
        return d2s(d, "0.0");
    }

    public static String d2s(double d, String pattern) {
        return new DecimalFormat(pattern).format(d);
    }

    /** The number in the text, 0 when it is empty or not a number. */
    public static double s2d(CharSequence s) {
        try {
            return Double.parseDouble(s.toString().trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Rounds half up to scale decimals. */
    public static double df(double d, int scale) {
        return new BigDecimal(Double.toString(d)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String dateFormat(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(millis);
    }

    /** True when the text holds an emoji (a supplementary character or a dingbat/symbol). */
    public static boolean isEmoji(String s) {
        if (s == null) return false;
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            if (isEmojiCodePoint(cp)) return true;
            i += Character.charCount(cp);
        }
        return false;
    }

    private static boolean isEmojiCodePoint(int cp) {
        return cp >= 0x1F000 || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2300 && cp <= 0x23FF)
                || (cp >= 0x2B00 && cp <= 0x2BFF) || cp == 0xFE0F || cp == 0x200D;
    }

    public static int generateViewId() {
        return View.generateViewId();
    }
}
