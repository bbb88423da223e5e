package com.yy.certify.js;

import com.google.gson.Gson;

/**
 * The SDK's shared Gson.
 */
public class GSonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGSon() {
        return GSON;
    }
}
