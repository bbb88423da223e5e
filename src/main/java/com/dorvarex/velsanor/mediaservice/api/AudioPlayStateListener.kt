package com.dorvarex.velsanor.mediaservice.api

/** Playback events of [IMediaService.playAudio]; [onPlayTick] gives position and length in seconds. */
interface AudioPlayStateListener {
    fun prepared()

    fun onPlayTick(pos: Int, duration: Int)

    fun onComplete()

    fun onCancel()

    fun onError()
}
