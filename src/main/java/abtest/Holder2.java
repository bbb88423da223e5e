/*
 * An empty final class that declares no fields or methods.
 */
package abtest;

public final class Holder2 {
}
