// Stand-in for the media SDK's (com.zalsaza, not served by any registry) short-named logger.
package com.zalsaza.toolbox.log;

public final class Logger {
    private Logger() {
    }

    public static void i(String tag, String msg) {
        LogProxy.info(tag, msg);
    }

    public static void w(String tag, String msg) {
        LogProxy.warn(tag, msg);
    }

    public static void d(String tag, String msg) {
        LogProxy.debug(tag, msg);
    }
}
