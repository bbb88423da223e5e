/*
 * Holds eight mutable values of independent types, with value equality and destructuring.
 */
package com.dorvarex.velsanor.framework.kt

data class DataObject8<F1,F2,F3,F4,F5,F6,F7,F8>(var field1:F1,var field2:F2,var field3:F3,var field4:F4,var field5:F5,var field6:F6,var field7:F7, var field8:F8)
