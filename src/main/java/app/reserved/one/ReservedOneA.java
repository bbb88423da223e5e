/*
 * Declares an empty final class with no fields or methods.
 */
package app.reserved.one;

public final class ReservedOneA {
}
