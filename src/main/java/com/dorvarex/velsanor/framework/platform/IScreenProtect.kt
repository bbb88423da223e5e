package com.dorvarex.velsanor.framework.platform

/**
 * A screen whose screenshot protection (FLAG_SECURE) follows the screen-protection config; see
 * the Application's screen protection check.
 */
interface IScreenProtect {
    /** True for a one-to-one call screen, which the config treats apart from the other screens. */
    fun is1v1(): Boolean
}
