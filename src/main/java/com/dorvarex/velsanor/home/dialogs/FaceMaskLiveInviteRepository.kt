/*
 * Holds process-wide state for an invite prompt: a show counter that callers bump and reset, and a
 * flag set once a unicast reports a successful 1v1 video interconnect. Registering with Sly on
 * first access lets onUnicastEvent receive events, and the flag is never cleared afterwards.
 */
package com.dorvarex.velsanor.home.dialogs

import com.duowan.voice.videochat.api.is1v1VideoValue
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import log.Logger
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import trycatch.TryCatchUtils
import unicast.UnicastEvent

object FaceMaskLiveInviteRepository {

    private const val TAG = "FaceMaskLiveInviteRepository"

    private var showCount = 0

    // 记录是否有连麦成功
    private var interconnectSucceeded = false

    /**
     * Runs on first use of the object, so unicasts sent before then never reach this handler.
     */
    init {
        Sly.register(this@FaceMaskLiveInviteRepository)
    }

    fun resetShowCount() {
        Logger.info(TAG, "resetShowCount")
        showCount = 0
    }

    fun increaseShowCount() {
        showCount++
    }

    @MessageBinding
    fun onUnicastEvent(event: UnicastEvent?) {
        event ?: return
        // A payload that fails to parse is caught and only logged, leaving the flag unchanged.
        TryCatchUtils.tryCatch({
            if (event.funcName == "inviteInterconnectResultUnicast") {
                val interconnectEvent = Lpfm2ClientInterconnect.InviteInterconnectResultUnicast.parseFrom(event.data)
                if (interconnectEvent.interconnectType.is1v1VideoValue()) {
                    if (interconnectEvent.success) {
                        interconnectSucceeded = true
                    }
                }
            }
        }, {
            Logger.info(TAG, "onUnicastEvent fail:  ${event.funcName}")
        })
    }

    /**
     * True once increaseShowCount has run twice, until resetShowCount sets the counter back to
     * zero.
     */
    fun hasReachedShowLimit(): Boolean = showCount >= 2

    fun hasInterconnectSucceeded(): Boolean = interconnectSucceeded
}
