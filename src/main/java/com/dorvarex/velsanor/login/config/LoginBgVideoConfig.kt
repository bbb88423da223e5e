/*
 * Immutable on/off switch plus video and cover URL strings, compared and copied by value.
 */
package com.dorvarex.velsanor.login.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class LoginBgVideoConfig(
    val enable: Boolean,
    val videoUrl: String,
    val coverUrl: String
)
