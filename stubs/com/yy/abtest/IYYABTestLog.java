// Stand-in for the YY A/B test SDK (com.yy.abtest), which Maven Central does not serve.
package com.yy.abtest;

/** Log sink the SDK writes through. */
public interface IYYABTestLog {
    void error(String tag, String msg);

    void error(String tag, String msg, Throwable throwable);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void verbose(String tag, String msg);

    void warn(String tag, String msg);
}
