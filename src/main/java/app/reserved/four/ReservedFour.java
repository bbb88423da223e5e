/*
 * Declares an empty final class with no fields or methods.
 */
package app.reserved.four;

public final class ReservedFour {
}
