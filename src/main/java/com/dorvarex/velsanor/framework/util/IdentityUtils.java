package com.dorvarex.velsanor.framework.util;

import androidx.annotation.NonNull;

public class IdentityUtils {

    /**
     * @return the given value unchanged.
     */
    @NonNull
    public static String identity(@NonNull String value) {
        // Returns the same reference; no copy or check is made.
        return value;
    }
}
