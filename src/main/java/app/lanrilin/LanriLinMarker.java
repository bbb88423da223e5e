/*
 * Declares an empty final class with no fields or methods.
 */
package app.lanrilin;

public final class LanriLinMarker {
}
