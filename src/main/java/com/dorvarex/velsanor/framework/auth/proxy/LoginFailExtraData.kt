/*
 * Describes a button for a failed login, with btnUrl defaulting to "".
 */
package com.dorvarex.velsanor.framework.auth.proxy

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class LoginFailExtraData(
    val btnText: String,
    val btnUrl: String = ""
)
