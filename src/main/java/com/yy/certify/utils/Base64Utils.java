package com.yy.certify.utils;

import android.util.Base64;

/**
 * Base64 text of bytes; flags as android.util.Base64's (2 = NO_WRAP).
 */
public class Base64Utils {
    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }
}
