/*
 * Terminates the process when the elapsed value is at least 2.
 */
package com.dorvarex.velsanor.personal.settings

internal suspend fun exitIfElapsed(elapsed: Long) {
    if (elapsed >= 2L)
        System.exit(0)
}
