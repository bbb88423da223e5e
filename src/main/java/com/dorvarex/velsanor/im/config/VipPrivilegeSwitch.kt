package com.dorvarex.velsanor.im.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * Server config VIP_PRIVILEGE_SWITCH: whether the chat's menu offers the VIP privileges "pin the
 * session" ([msgTopSwitch]) and "be invisible to this user" ([invisibleSwitch]).
 */
@DontProguardClass
data class VipPrivilegeSwitch(
    val msgTopSwitch: Boolean? = null,
    val invisibleSwitch: Boolean? = null
)
