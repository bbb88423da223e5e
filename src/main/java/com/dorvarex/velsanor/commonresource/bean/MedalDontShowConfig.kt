/*
 * Three string lists named findyou, honeylove and medalIdList, each empty by default.
 */
package com.dorvarex.velsanor.commonresource.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class MedalDontShowConfig(
    val findyou: List<String> = ArrayList(),
    val honeylove: List<String> = ArrayList(),
    val medalIdList: List<String> = ArrayList()
)
