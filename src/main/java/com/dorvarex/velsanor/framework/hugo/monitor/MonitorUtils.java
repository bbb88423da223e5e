/*
 * Cannot be instantiated, because its only constructor always throws AssertionError.
 */
package com.dorvarex.velsanor.framework.hugo.monitor;

final class MonitorUtils {

    // No instances.
    public MonitorUtils() {
        throw new AssertionError("No instances.");
    }
}
