/*
 * Declares an empty final class with no fields or methods.
 */
package app.flags;

public final class ChunkMarker {
}
