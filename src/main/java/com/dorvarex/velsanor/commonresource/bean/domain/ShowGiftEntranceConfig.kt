/*
 * Holds four integer visibility values, one each for IM, video chat, room and family, each 0 by
 * default.
 */
package com.dorvarex.velsanor.commonresource.bean.domain

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ShowGiftEntranceConfig(
    val imVisibility: Int = 0,
    val videoChatVisibility: Int = 0,
    val roomVisibility: Int = 0,
    val familyVisibility: Int = 0
)
