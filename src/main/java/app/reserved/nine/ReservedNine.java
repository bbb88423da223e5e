/*
 * Declares an empty final class with no fields or methods.
 */
package app.reserved.nine;

public final class ReservedNine {
}
