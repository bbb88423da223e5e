/*
 * Read-only holder of two teenager limit flags and the limitOutTips text.
 */
package com.dorvarex.velsanor.repository

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class TeenagerLimitConfig(
    val limit: Boolean,
    val limitOut: Boolean,
    val limitOutTips: String
)
