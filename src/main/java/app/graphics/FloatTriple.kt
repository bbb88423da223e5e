/*
 * Holds three read-only floats named x, y and value, with no behaviour.
 */
package app.graphics

internal class FloatTriple(val x: Float, val y: Float, val value: Float)
