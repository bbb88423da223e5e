/*
 * Declares an empty final class with no fields or methods.
 */
package app.shell.iota;

public final class Stub {
}
