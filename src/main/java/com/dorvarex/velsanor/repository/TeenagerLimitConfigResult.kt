/*
 * Read-only response envelope pairing code and message with a non-null TeenagerLimitConfig.
 */
package com.dorvarex.velsanor.repository

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class TeenagerLimitConfigResult(
    val code: Int,
    val message: String,
    val data: TeenagerLimitConfig
)
