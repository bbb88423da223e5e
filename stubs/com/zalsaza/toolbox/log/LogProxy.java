// Stand-in for the media SDK's (com.zalsaza, not served by any registry) log router: the SDK's lines go to
// the app's registered ILog, or to android.util.Log while none is registered.
package com.zalsaza.toolbox.log;

import android.util.Log;

public final class LogProxy {
    private static volatile ILog logger;

    private LogProxy() {
    }

    public static void registerLogger(ILog log) {
        logger = log;
    }

    public static void error(String tag, String msg, Throwable tr) {
        ILog l = logger;
        if (l != null) l.error(tag, msg, tr);
        else Log.e(tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        ILog l = logger;
        if (l != null) l.error(tag, msg);
        else Log.e(tag, msg);
    }

    public static void warn(String tag, String msg) {
        ILog l = logger;
        if (l != null) l.warn(tag, msg);
        else Log.w(tag, msg);
    }

    public static void info(String tag, String msg) {
        ILog l = logger;
        if (l != null) l.info(tag, msg);
        else Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        ILog l = logger;
        if (l != null) l.debug(tag, msg);
        else Log.d(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        ILog l = logger;
        if (l != null) l.verbose(tag, msg);
        else Log.v(tag, msg);
    }
}
