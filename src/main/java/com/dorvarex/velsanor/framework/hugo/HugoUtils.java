/*
 * Cannot be instantiated, because its only constructor always throws AssertionError.
 */
package com.dorvarex.velsanor.framework.hugo;

final class HugoUtils {

    // No instances.
    public HugoUtils() {
        throw new AssertionError("No instances.");
    }
}
