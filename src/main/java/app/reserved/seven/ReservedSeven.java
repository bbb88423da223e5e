/*
 * Declares an empty final class with no fields or methods.
 */
package app.reserved.seven;

public final class ReservedSeven {
}
