/*
 * String helpers that accept null input: truncation, equality, emptiness checks and Pair
 * formatting.
 */
package com.dorvarex.velsanor.framework.util;

import android.text.TextUtils;
import android.util.Pair;

public class StringUtils {

    /**
     * Keeps limit - 1 characters and appends "...", so the result is limit + 2 characters long.
     * For example, "abcdef" with limit 4 gives "abc...". Null, empty and short-enough strings come
     * back unchanged.
     */
    public static String truncate(String str, int limit) {
        if (!TextUtils.isEmpty(str) && str.length() > limit) {
            return str.substring(0, limit - 1) + "...";
        }
        return str;
    }

    /**
     * Two nulls count as equal, and exactly one null counts as unequal.
     */
    public static boolean stringEquals(String a, String b, boolean ignoreCase) {
        if (a != null && b != null) {
            return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
        } else {
            return a == null && b == null;
        }
    }

    public static Boolean isNullOrEmpty(String jsonStr) {
        return jsonStr == null || jsonStr.equals("");
    }


    public static <A, B> String pairToString(Pair<A, B> pair) {
        return pair.first + ":" + pair.second;
    }

    /** True for null or a string of length 0. */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
