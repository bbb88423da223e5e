// Stand-in for the media SDK's (com.zalsaza, not served by any registry) log helper: lines go through
// LogProxy to the app's logger. The tag may be a string or the logging object (its class name is used).
package com.zalsaza.toolbox.log;

public final class LogUtil2 {
    private LogUtil2() {
    }

    private static String tag(Object who) {
        if (who == null) return "media";
        return who instanceof String ? (String) who : who.getClass().getSimpleName();
    }

    private static String format(String format, Object... args) {
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }

    public static void e(Object who, String msg) {
        LogProxy.error(tag(who), msg);
    }

    public static void error(Object who, String msg) {
        LogProxy.error(tag(who), msg);
    }

    public static void errorFormat(Object who, String format, Object... args) {
        LogProxy.error(tag(who), format(format, args));
    }

    public static void w(Object who, String msg) {
        LogProxy.warn(tag(who), msg);
    }

    public static void warn(Object who, String msg) {
        LogProxy.warn(tag(who), msg);
    }

    public static void i(Object who, String msg) {
        LogProxy.info(tag(who), msg);
    }

    public static void info(Object who, String msg) {
        LogProxy.info(tag(who), msg);
    }

    public static void infoFormat(Object who, String format, Object... args) {
        LogProxy.info(tag(who), format(format, args));
    }

    public static void debug(Object who, String msg) {
        LogProxy.debug(tag(who), msg);
    }

    public static void verbose(Object who, String msg) {
        LogProxy.verbose(tag(who), msg);
    }
}
