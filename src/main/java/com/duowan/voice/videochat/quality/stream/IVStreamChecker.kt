/*
 * Contract for checkers fed per-sample video state and bitrate for a user.
 */
package com.duowan.voice.videochat.quality.stream

interface IVStreamChecker {
    fun check(uid: Long, videoEnable: Boolean, rxBitrateInBps: Int)
}
