/*
 * Holds two fixed integer values, one and two, as read-only properties.
 */
package app.config4

object FlagValues {
    /**
     * first Value
     */
    val firstValue = 1
    val secondValue = 2
}
