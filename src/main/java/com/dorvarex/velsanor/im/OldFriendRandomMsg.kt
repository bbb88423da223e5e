package com.dorvarex.velsanor.im

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * 描述 老朋友配置文案
 */
@DontProguardClass
data class OldFriendRandomMsg(
    // 是否是语音
    val isAudio:Boolean,
    val uid:Long,
    val url:String,
    val duration:Int,
    val isOfficialSend:Boolean = false,
    val sourceType: Int,
    val msg:String
)
