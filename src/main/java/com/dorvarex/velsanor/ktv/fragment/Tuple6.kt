/*
 * Mutable holder of six typed values, exposed to Java as plain public fields; equals and hashCode
 * follow the current values, so reassigning a field changes both.
 */
package com.dorvarex.velsanor.ktv.fragment

data class Tuple6<F1, F2, F3, F4, F5, F6>(
        @JvmField var first: F1,
        @JvmField var second: F2,
        @JvmField var third: F3,
        @JvmField var fourth: F4,
        @JvmField var fifth: F5,
        @JvmField var sixth: F6
) {
    // Printed form uses the DataObject6/fieldN labels.
    override fun toString(): String =
            "DataObject6(field1=$first, field2=$second, field3=$third, field4=$fourth, field5=$fifth, field6=$sixth)"
}
