/*
 * Declares an empty final class with no fields or methods.
 */
package app.shell.beta;

public final class Placeholder {
}
