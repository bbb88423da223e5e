package com.dorvarex.velsanor.framework.kt

/**
 * Represents a pair of values.
 */
data class Tuple2<out A, out B>(
    val first: A,
    val second: B
) {
    /** Labels the two values field1 and field2 under DataObject2, like the other tuples. */
    override fun toString(): String = "DataObject2(field1=$first, field2=$second)"
}
