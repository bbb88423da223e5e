package com.dorvarex.velsanor.ktv.fragment

/**
 * Mutable holder; changing first while stored as a hash key breaks lookup.
 */
data class Tuple1<F1>(
        @JvmField var first: F1
) {
    // Printed form uses the DataObject1/fieldN labels.
    override fun toString(): String = "DataObject1(field1=$first)"
}
