/*
 * Declares an empty final class with no fields or methods.
 */
package app.zallalia;

public final class ReservedThree {
}
