package com.dorvarex.velsanor.ktv.components.events

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

/**
 * 今日免费点歌状态变化: [usedDailyFree] is true once today's free song is used.
 */
@DontProguardClass
class UsedFreeOrderChangeEvent(val usedDailyFree: Boolean) : SlyMessage
