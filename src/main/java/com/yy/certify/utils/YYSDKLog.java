package com.yy.certify.utils;

import com.yy.certify.IYYCerifyLog;

/**
 * The SDK's logging, forwarded to the {@link IYYCerifyLog} the app set (nothing is logged before).
 */
public class YYSDKLog {
    private static final String TAG = "YYCertify";
    private static volatile IYYCerifyLog logger = null;

    public static void setLogger(IYYCerifyLog log) {
        logger = log;
    }

    public static void info(String msg) {
        IYYCerifyLog log = logger;
        if (log != null) {
            log.info(TAG, msg);
        }
    }

    public static void debug(String msg) {
        IYYCerifyLog log = logger;
        if (log != null) {
            log.debug(TAG, msg);
        }
    }

    public static void error(String msg) {
        IYYCerifyLog log = logger;
        if (log != null) {
            log.error(TAG, msg);
        }
    }

    public static void error(String msg, Throwable tr) {
        IYYCerifyLog log = logger;
        if (log != null) {
            log.error(TAG, msg, tr);
        }
    }
}
