/*
 * An empty class that declares no fields, methods or constructors.
 */
package app.util2;

public class Placeholder {
}
