/*
 * Declares an empty final class with no fields or methods.
 */
package app.reserved.eight;

public final class ReservedEightB {
}
