/*
 * Immutable pair of an integer code and a message, compared by value.
 */
package com.duowan.voice.videochat.data

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class StartLiveResultData(
    val code: Int,
    val message: String
)
