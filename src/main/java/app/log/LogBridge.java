/*
 * Adapts the IRLogDelegate interface to the static Log2 logger. Each owner object's toString()
 * becomes the log tag, while messages, format arguments and throwables pass through unchanged. A
 * null owner throws NullPointerException before anything is logged.
 */
package app.log;

import app.log2.Log2;

import com.lorranex.turnover.baseapi.log.IRLogDelegate;

public class LogBridge implements IRLogDelegate {

    @Override
    public void verbose(Object owner, String message) {
        Log2.verbose(owner.toString(), message);
    }

    @Override
    public void debug(Object owner, String message) {
        Log2.debug(owner.toString(), message);
    }

    @Override
    public void info(Object owner, String message) {
        Log2.info(owner.toString(), message);
    }

    @Override
    public void warn(Object owner, String message) {
        Log2.warn(owner.toString(), message);
    }

    @Override
    public void error(Object owner, String message, Throwable tr) {
        Log2.errorWithThrowable(owner.toString(), message, tr);
    }

    @Override
    public void verbose(Object owner, String format, Object... args) {
        Log2.verboseFormat(owner.toString(), format, args);
    }

    @Override
    public void debug(Object owner, String format, Object... args) {
        Log2.debugFormat(owner.toString(), format, args);
    }

    @Override
    public void info(Object owner, String format, Object... args) {
        Log2.infoFormat(owner.toString(), format, args);
    }

    @Override
    public void warn(Object owner, String format, Object... args) {
        Log2.warnFormat(owner.toString(), format, args);
    }

    /**
     * No throwable is supplied, so null goes in its place and args follow as format arguments.
     */
    @Override
    public void error(Object owner, String format, Object... args) {
        Log2.errorWithThrowable(owner.toString(), format, null, args);
    }

    /**
     * Logs at debug level with a throwable, building the tag the same way as the other overloads.
     */
    @Override
    public void debug(Object tag, String msg, Throwable tr) {
        Log2.debug(tag.toString(), msg, tr);
    }
}
