/*
 * Result value holding a code and message, plus optional wait seconds and an interconnect
 * response.
 */
package com.duowan.voice.videochat.link.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect

/**
 * waitSeconds defaults to 0 but is nullable, so readers must still handle an explicit null.
 */
@DontProguardClass
data class VideoChatResultData(
        val code: Int,
        val message: String,
        val waitSeconds: Int? = 0,
        val responseData: Lpfm2ClientInterconnect.InterconnectResponse? = null)
