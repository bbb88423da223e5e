package com.yy.certify;

/**
 * Where the SDK's log lines go (the app's logger).
 */
public interface IYYCerifyLog {
    void error(String tag, String caller, Throwable tr);

    void error(String tag, String caller);

    void debug(String caller, String tag);

    void verbose(String caller, String tag);

    void warn(String caller, String tag);

    void info(String caller, String tag);
}
