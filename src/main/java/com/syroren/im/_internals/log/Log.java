package com.syroren.im._internals.log;

/** The SDK's log: goes to android.util.Log while the settings allow it. */
public final class Log {
    private static volatile LogSettings settings = LogSettings.getInstance();

    private Log() {
    }

    public static void setSettings(LogSettings s) {
        if (s != null) settings = s;
    }

    private static boolean on() {
        return settings.isEnabled();
    }

    public static void d(String tag, Object msg) {
        if (on()) android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        if (on()) android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        if (on()) android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void info(String tag, Object msg) {
        i(tag, msg);
    }

    public static void error(String tag, Object msg) {
        e(tag, msg);
    }
}
