package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * The guard rule of the app config (AppConfigKey.GUARD_RULE): whether guarding is on, and how many
 * gifts over how many days make a user someone's guard.
 */
@DontProguardClass
data class GuardRuleData(
    val guard_switch: Boolean = false,
    val guard_gird_num: Int = 0,
    val guard_day: Int = 0,
)
