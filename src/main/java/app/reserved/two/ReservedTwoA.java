/*
 * Declares an empty final class with no fields or methods.
 */
package app.reserved.two;

public final class ReservedTwoA {
}
