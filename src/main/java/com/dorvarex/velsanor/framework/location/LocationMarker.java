/*
 * Declares a final class with no members, so it holds no state and defines no behavior.
 */
package com.dorvarex.velsanor.framework.location;

public final class LocationMarker {
}
