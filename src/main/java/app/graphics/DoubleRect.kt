/*
 * Holds an immutable rectangle as x, y, width and height doubles.
 */
package app.graphics

internal class DoubleRect(val x: Double, val y: Double, val width: Double, val height: Double)
