/*
 * Declares an empty final class with no fields or methods.
 */
package app.spare;

public final class SpareHolder {
}
