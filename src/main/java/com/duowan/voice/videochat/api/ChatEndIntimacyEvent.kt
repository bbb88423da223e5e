package com.duowan.voice.videochat.api

import tv.athena.core.sly.SlyMessage

/**
 * 通话关系数值相关数据
 */
data class ChatEndIntimacyEvent(val nowIntimacy: Long, val increaseValue: Long, val intimateLevelPower: String) :
    SlyMessage
