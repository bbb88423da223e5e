/*
 * Holds integer room tab and type lists; entranceInfo defaults to null.
 */
package com.dorvarex.velsanor.home.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ConfigInfo(
    val roomTabs:List<Int>,
    val roomTypes:List<Int>,
    val entranceInfo: EntranceInfo? = null
)
