/*
 * Audio format descriptor: PCM sample rate paired with channel count.
 */
package com.dorvarex.velsanor.ktv

data class PcmData(
    val sampleRate: Int,
    val channels: Int
)
