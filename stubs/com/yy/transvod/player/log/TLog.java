// Stand-in for the transvod video SDK (not served by any registry): the SDK's logger, which hands its lines
// to the app's callback.
package com.yy.transvod.player.log;

import com.yy.transvod.preference.OnLogCallback;

public final class TLog {
    /** Levels as the app passes them: 1 verbose ... 5 error. Lines below the level are dropped. */
    private static volatile int level = 3;
    private static volatile OnLogCallback callback;

    private TLog() {
    }

    public static void registerLogger(OnLogCallback logCallback) {
        callback = logCallback;
    }

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static void verbose(String tag, String msg) {
        OnLogCallback c = callback;
        if (c != null && level <= 1) c.onVerboseLog(tag, msg);
    }

    public static void debug(String tag, String msg) {
        OnLogCallback c = callback;
        if (c != null && level <= 2) c.onDebugLog(tag, msg);
    }

    public static void info(String tag, String msg) {
        OnLogCallback c = callback;
        if (c != null && level <= 3) c.onInfoLog(tag, msg);
    }

    public static void warn(String tag, String msg) {
        OnLogCallback c = callback;
        if (c != null && level <= 4) c.onWarnLog(tag, msg);
    }

    public static void error(String tag, String msg) {
        OnLogCallback c = callback;
        if (c != null) c.onErrorLog(tag, msg);
    }
}
