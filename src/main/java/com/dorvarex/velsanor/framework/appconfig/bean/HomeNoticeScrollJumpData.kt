/*
 * Pairs an open flag with a jump_uri string; neither has a default.
 */
package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class HomeNoticeScrollJumpData(
        val open: Boolean,
        val jump_uri: String
)
