/*
 * Mutable holder of four typed values, exposed to Java as plain public fields; the data class's
 * equals, hashCode and copy cover all four.
 */
package com.dorvarex.velsanor.ktv.fragment

data class Tuple4<F1, F2, F3, F4>(
        @JvmField var first: F1,
        @JvmField var second: F2,
        @JvmField var third: F3,
        @JvmField var fourth: F4
) {
    // Printed form uses the DataObject4/fieldN labels.
    override fun toString(): String =
            "DataObject4(field1=$first, field2=$second, field3=$third, field4=$fourth)"
}
