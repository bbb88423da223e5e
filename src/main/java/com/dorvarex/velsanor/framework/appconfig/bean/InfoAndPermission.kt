/*
 * A title and url pair; both are optional and have defaults.
 */
package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class InfoAndPermission(
        val title: String = "",
        val url: String = ""
)
