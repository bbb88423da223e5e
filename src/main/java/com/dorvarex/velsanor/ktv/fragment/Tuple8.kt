/*
 * Mutable holder of eight typed values, exposed to Java as plain public fields; the data class
 * adds component1 to component8 for destructuring in declaration order, and copy for changing
 * single fields.
 */
package com.dorvarex.velsanor.ktv.fragment

data class Tuple8<F1, F2, F3, F4, F5, F6, F7, F8>(
        @JvmField var first: F1,
        @JvmField var second: F2,
        @JvmField var third: F3,
        @JvmField var fourth: F4,
        @JvmField var fifth: F5,
        @JvmField var sixth: F6,
        @JvmField var seventh: F7,
        @JvmField var eighth: F8
) {
    // Printed form uses the DataObject8/fieldN labels.
    override fun toString(): String =
            "DataObject8(field1=$first, field2=$second, field3=$third, field4=$fourth, field5=$fifth, field6=$sixth, field7=$seventh, field8=$eighth)"
}
