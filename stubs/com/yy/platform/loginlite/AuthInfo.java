// Stand-in for the YY log-in SDK (com.yy.platform.loginlite): extra keys sent with every request.
package com.yy.platform.loginlite;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AuthInfo {
    private static final Map<String, String> EXT = Collections.synchronizedMap(new LinkedHashMap<>());

    private AuthInfo() {
    }

    public static void setExtKey(String key, String value) {
        if (key == null) return;
        if (value == null) EXT.remove(key); else EXT.put(key, value);
    }

    public static String getExtKey(String key) {
        return EXT.get(key);
    }

    static void putAll(Map<String, String> ext) {
        if (ext != null) EXT.putAll(ext);
    }
}
