/*
 * Holds a login-failure rule: ruleId, version and setting. loginFailExtraData can be attached
 * after creation.
 */
package com.dorvarex.velsanor.framework.auth.proxy

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class LoginFailExtra(
    val ruleId: String,
    val version: String,
    val setting: String,
    var loginFailExtraData:LoginFailExtraData? = null
)
