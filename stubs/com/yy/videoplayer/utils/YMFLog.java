// Stand-in for the video-player SDK's logger (com.yy.videoplayer, not served by any registry): writes to
// android.util.Log, prefixing the object that logs.
package com.yy.videoplayer.utils;

import android.util.Log;

public final class YMFLog {
    private YMFLog() {
    }

    private static String line(Object who, String msg) {
        return who == null ? String.valueOf(msg) : "[" + who.getClass().getSimpleName() + "] " + msg;
    }

    public static void info(Object who, String tag, String msg) {
        Log.i(tag, line(who, msg));
    }

    public static void error(Object who, String tag, String msg) {
        Log.e(tag, line(who, msg));
    }
}
