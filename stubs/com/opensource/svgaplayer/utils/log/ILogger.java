// Stand-in for SVGAPlayer (com.opensource.svgaplayer): ILogger, written from the app's callers.
package com.opensource.svgaplayer.utils.log;

/** Log sink that the host app can supply for the player's messages. */
public interface ILogger {
    void verbose(String tag, String msg);

    void info(String tag, String msg);

    void debug(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg, Throwable error);
}
