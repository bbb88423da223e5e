/*
 * Holds two fixed Long ids, with firstIdCopy mirroring firstId.
 */
package com.dorvarex.velsanor.dynamic;

public final class DynamicIds {

    public static final Long firstIdCopy;

    public static final Long firstId = 1323885377L;

    public static final Long secondId = 1041703177L;

    static {
        // Works because firstId's initializer runs earlier, in textual order.
        firstIdCopy = firstId;
    }
}
