/*
 * Sends info, warning and error messages to the logger under the one tag "VideoEffect", with the
 * caller's label in brackets before each message, e.g. "[Init]:done".
 */
package tv.athena.live.component.videoeffect.thunderbolt.util;

import app.log2.Log2;

public class LogWrapper {
    private static final String HEADER = "VideoEffect";

    public static void i(String head, String msg) {
        Log2.info(HEADER, "[" + head + "]:" + msg);
    }

    public static void w(String head, String msg) {
        Log2.warn(HEADER, "[" + head + "]:" + msg);
    }

    public static void e(String head, String msg) {
        Log2.error(HEADER, "[" + head + "]:" + msg);
    }

    public static void e(String head, String msg, Throwable e) {
        Log2.errorWithThrowable(HEADER, "[" + head + "]:" + msg, e);
    }
}
