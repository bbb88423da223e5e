/*
 * Holds an internal log tag constant for this module.
 */
package com.dorvarex.velsanor.framework.util

object ArUtils {
    internal const val TAG = "ArUtils"
}
