/*
 * Holds a single covariant value; its text form is DataObject1(field1=<value>).
 */
package com.dorvarex.velsanor.framework.kt

data class Tuple1<out A>(val value: A) {
    override fun toString(): String {
        return "DataObject1(field1=$value)"
    }
}
