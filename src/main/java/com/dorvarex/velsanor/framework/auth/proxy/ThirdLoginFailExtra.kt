/*
 * Wraps one LoginFailExtra under the property strategy_data.
 */
package com.dorvarex.velsanor.framework.auth.proxy

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ThirdLoginFailExtra(
    val strategy_data: LoginFailExtra
)
