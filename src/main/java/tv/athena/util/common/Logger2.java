/*
 * Empty utility class; its public constructor throws UnsupportedOperationException.
 */
package tv.athena.util.common;

public final class Logger2 {

    public Logger2() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
}
