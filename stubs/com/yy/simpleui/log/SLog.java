// Stand-in for the com.yy.simpleui UI library: SLog, written from the app's callers.
package com.yy.simpleui.log;

import android.util.Log;

/** The library's logger: forwards to the callback given to init, else to logcat. */
public final class SLog {

    private static volatile SLogCallback sCallback;

    private SLog() {
    }

    public static void init(SLogCallback callback) {
        sCallback = callback;
    }

    public static void i(String tag, String msg) {
        SLogCallback callback = sCallback;
        if (callback != null) {
            callback.onSLogWithI(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable throwable) {
        SLogCallback callback = sCallback;
        if (callback != null) {
            callback.onSLogWithE(tag, msg, throwable);
        } else {
            Log.e(tag, msg, throwable);
        }
    }
}
