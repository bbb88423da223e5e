/*
 * Holds only a private log tag and defines no functions.
 */
package com.dorvarex.velsanor.framework.util

object MathUtil {

    private val TAG = "VelsaNorMathUtil"

}
