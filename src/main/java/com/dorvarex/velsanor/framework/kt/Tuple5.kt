/*
 * Groups five covariant values by position, with data-class equality, hashing and copy.
 */
package com.dorvarex.velsanor.framework.kt

/**
 * Represents a quintuple of values.
 */
data class Tuple5<out A, out B, out C, out D, out E>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val fifth: E
) {

    /**
     * Labels the values field1 to field5 in declaration order.
     */
    override fun toString(): String =
        "DataObject5(field1=$first, field2=$second, field3=$third, field4=$fourth, field5=$fifth)"
}
