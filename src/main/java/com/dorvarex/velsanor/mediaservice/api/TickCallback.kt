package com.dorvarex.velsanor.mediaservice.api

/**
 * Progress of a recording: [onTick] once a second with the seconds recorded so far, [isTimeout]
 * when the recording reached its second limit and was stopped.
 */
interface TickCallback {
    fun onTick(second: Int)

    fun isTimeout(timeout: Boolean)
}
