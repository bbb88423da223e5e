/*
 * Declares an empty class with no state or behaviour of its own.
 */
package net.fennerel.lib

class EmptyMarker
