// Stand-in for the com.yy.simpleui UI library: SLogCallback, written from the app's callers.
package com.yy.simpleui.log;

/** Where the library's log lines go once SLog.init is called. */
public interface SLogCallback {
    void onSLogWithV(String tag, String arg);

    void onSLogWithD(String tag, String arg);

    void onSLogWithI(String tag, String arg);

    void onSLogWithW(String tag, String arg);

    void onSLogWithE(String tag, String arg, Throwable throwable);
}
