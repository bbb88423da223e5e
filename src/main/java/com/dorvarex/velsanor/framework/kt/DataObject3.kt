/*
 * Holds three mutable values of independent types, with value equality and destructuring.
 */
package com.dorvarex.velsanor.framework.kt

data class DataObject3<F1,F2,F3>(var field1:F1,var field2:F2,var  field3:F3)
