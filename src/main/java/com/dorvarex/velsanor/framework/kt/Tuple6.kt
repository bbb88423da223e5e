/*
 * Groups six covariant values by position, with data-class equality, hashing and copy.
 */
package com.dorvarex.velsanor.framework.kt

/**
 * Represents a sextuple of values.
 */
data class Tuple6<out A, out B, out C, out D, out E, out F>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val fifth: E,
    val sixth: F
) {

    /**
     * E.g. Tuple6(1, 2, 3, 4, 5, 6) prints DataObject6(field1=1, ..., field6=6).
     */
    override fun toString(): String =
        "DataObject6(field1=$first, field2=$second, field3=$third, field4=$fourth, field5=$fifth, field6=$sixth)"
}
