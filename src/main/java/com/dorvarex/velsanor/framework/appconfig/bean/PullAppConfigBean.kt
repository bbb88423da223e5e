package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * The "pull app config" switches: pull the remote config again on coming to the foreground after
 * more than [frontTime] seconds away, on login, and every [timingTime] seconds.
 */
@DontProguardClass
data class PullAppConfigBean(
    var frontSwitch: Boolean = false,
    var frontTime: Long = 0L,
    var loginSwitch: Boolean = false,
    var timingSwitch: Boolean = false,
    var timingTime: Long = 0L,
)
