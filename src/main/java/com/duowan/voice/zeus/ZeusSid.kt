/*
 * Holds the current room sid; each assignment is logged, then pushed into ZeusRoom.uidLiveData.
 */
package com.duowan.voice.zeus

import log.DebugLogger

object ZeusSid {

    @Volatile
    var sid: Long = 0
        set(value) {
            DebugLogger.debug("ZeusModule", "updateSid $value")
            field = value
            ZeusRoom.uidLiveData.value = value
        }
}
