package com.garvoza.client.lib.utils;

import android.icu.text.Transliterator;

/** Chinese to upper-case pinyin, through the platform's ICU transliterator. */
public final class PinYinUtil {

    private static Transliterator sTransliterator;

    private PinYinUtil() {
    }

    /** E.g. "北京" gives "BEIJING". */
    public static synchronized String getPinYinUpperCase(String s) {
        if (s == null) return "";
        if (sTransliterator == null) {
            sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");
        }
        return sTransliterator.transliterate(s).replace(" ", "");
    }

    /** The first letter, or "#" when it is not A-Z. */
    public static String getFirst(String pinYin) {
        if (pinYin == null || pinYin.isEmpty()) return "#";
        char c = Character.toUpperCase(pinYin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
