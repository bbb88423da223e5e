/*
 * Single-field data class holding one non-null pre-connect notice string.
 */
package com.duowan.voice.videochat.event

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class BizExtend(val preConnectNotice: String)
