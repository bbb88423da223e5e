package com.duowan.voice.videochat.api

import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone

import tv.athena.core.sly.SlyMessage

/**
 *  1v1 通话结束事件
 */
@DontProguardClass
data class VoiceVideoChatEndEvent(
    val uid: Long,
    val duration: Int,
    val businessType: BusinessType,
    val resp: LpfExtbzPayphone.GetDualPayLiveDataResp?
) : SlyMessage
