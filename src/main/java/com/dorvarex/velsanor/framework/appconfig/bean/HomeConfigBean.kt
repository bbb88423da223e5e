package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * The "home" app config: the tab and sub tab home opens on after a log-in (null: the defaults).
 */
@DontProguardClass
data class HomeConfigBean(
    val mainTab: String? = null,
    val subTab: String? = null
)
