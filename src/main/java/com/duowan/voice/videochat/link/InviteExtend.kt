/*
 * Holds the extra data of a video chat invite in a data class whose fields are all mutable except
 * activeChoice.
 */
package com.duowan.voice.videochat.link

import com.duowan.voice.videochat.api.VideoChatFrom
import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class InviteExtend(
    var inviteSource: Int,
    var playType: Int = 0,
    var from: Int = VideoChatFrom.INVITE_FROM_IM.value,
    var isFree: Boolean = true,
    var matchId: Long = 0L,
    val activeChoice: Boolean = false
) {

    companion object {
        /**
         * Values for inviteSource.
         */
        const val INVITE_SOURCE_TYPE_INVITE = 1
        const val INVITE_SOURCE_TYPE_ACCEPT = 2
    }

    override fun toString(): String {
        // Hand-written JSON text that leaves out matchId and activeChoice.
        return """{"inviteSource":$inviteSource,"playType":$playType,"from":$from,"isFree":$isFree}"""
    }
}
