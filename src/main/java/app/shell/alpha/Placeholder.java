/*
 * Declares an empty final class with no fields or methods.
 */
package app.shell.alpha;

public final class Placeholder {
}
