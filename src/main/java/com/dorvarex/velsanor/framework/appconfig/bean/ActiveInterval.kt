package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * The "active_interval" config: for how many minutes after the last touch a male or a female
 * user still counts as active.
 */
@DontProguardClass
data class ActiveInterval(
    var male: Int,
    var female: Int,
)
