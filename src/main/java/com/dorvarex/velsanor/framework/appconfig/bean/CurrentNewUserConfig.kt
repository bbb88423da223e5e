/*
 * Two integer time thresholds for new users, each defaulting to zero when omitted.
 */
package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class CurrentNewUserConfig(
    val availableTimeForTagShow: Int = 0,
    val availableTimeForAppUpgrade: Int = 0
)
