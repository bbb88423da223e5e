/*
 * Pairs a user's info and intimacy with mutable flags: pressed starts false, isEnable true.
 */
package com.dorvarex.velsanor.share.bean

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class AppShareData(val userInfo: VelsanorUser.UserInfo, val intimacy: Long, var pressed: Boolean = false,var isEnable: Boolean? = true)
