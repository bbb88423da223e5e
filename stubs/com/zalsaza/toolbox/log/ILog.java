// Stand-in for the media SDK's (com.zalsaza, not served by any registry) log sink interface.
package com.zalsaza.toolbox.log;

public interface ILog {
    void error(String tag, String msg);

    void error(String tag, String msg, Throwable tr);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void verbose(String tag, String msg);

    void warn(String tag, String msg);
}
