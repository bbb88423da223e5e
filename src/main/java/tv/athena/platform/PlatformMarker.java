/*
 * Declares an empty final class with no fields or methods.
 */
package tv.athena.platform;

public final class PlatformMarker {
}
