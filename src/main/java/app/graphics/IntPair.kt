/*
 * Holds two mutable ints, first and second, both starting at 0.
 */
package app.graphics

internal class IntPair {
    var first = 0
    var second = 0
}
