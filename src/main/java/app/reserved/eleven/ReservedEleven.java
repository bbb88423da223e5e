/*
 * Declares an empty final class with no fields or methods.
 */
package app.reserved.eleven;

public final class ReservedEleven {
}
