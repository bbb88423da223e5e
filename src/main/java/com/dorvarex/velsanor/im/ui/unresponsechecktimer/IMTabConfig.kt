package com.dorvarex.velsanor.im.ui.unresponsechecktimer

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * Server config IM_TAB_CONFIG: how many minutes a masked user's info stays valid on the chat tab.
 */
@DontProguardClass
data class IMTabConfig(
    val maskedUserInfoInterval: Int? = null
)
