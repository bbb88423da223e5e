package com.dorvarex.velsanor.im.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * Server config APP_INNER_IM_FLOAT_MESSAGE: whether the in-app message banner shows (overall and
 * per gender), for how many seconds ([showTime]) and how many seconds apart ([intervalTime]).
 */
@DontProguardClass
data class MessageRemindConfig(
    val switch: Boolean? = null,
    val maleSwitch: Boolean? = null,
    val femaleSwitch: Boolean? = null,
    val showTime: Int? = null,
    val intervalTime: Int? = null
)
