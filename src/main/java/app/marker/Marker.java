package app.marker;

/**
 * Has no fields or methods, so it carries no state or behavior.
 */
public final class Marker {
}
