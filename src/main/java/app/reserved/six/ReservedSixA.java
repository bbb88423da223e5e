/*
 * Declares an empty final class with no fields or methods.
 */
package app.reserved.six;

public final class ReservedSixA {
}
