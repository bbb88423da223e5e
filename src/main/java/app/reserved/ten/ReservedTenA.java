/*
 * Declares an empty final class with no fields or methods.
 */
package app.reserved.ten;

public final class ReservedTenA {
}
