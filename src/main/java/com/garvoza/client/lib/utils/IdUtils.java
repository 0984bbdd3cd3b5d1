/*
 * Checks an identity number string: fifteen digits pass as they are, and eighteen characters pass
 * only when a weighted checksum of the first seventeen digits picks the final character.
 */
package com.garvoza.client.lib.utils;

public final class IdUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECKS = "10X98765432";

    private IdUtils() {
    }

    /** A 15-digit ID number, or an 18-character one whose check character matches. */
    public static boolean isIdNum(String id) {
        if (id == null) return false;
        if (id.matches("\\d{15}")) return true;
        if (!id.matches("\\d{17}[\\dXx]")) return false;
        int sum = 0;
        // Each of the first 17 digits is multiplied by the weight at the same index; the sum
        // modulo 11 indexes CHECKS, and the comparison upper-cases the last character so a
        // lower-case x matches X.
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * WEIGHTS[i];
        return CHECKS.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
