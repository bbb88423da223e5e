/*
 * Declares an empty final class with no members or behavior.
 */
package com.dorvarex.velsanor.commonresource;

public final class ResourceMarker {
    public ResourceMarker() {
    }
}
