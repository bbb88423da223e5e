/*
 * Contract for a translator that takes raw audio chunks with their channel, bit-depth and
 * sample-rate format, and can be stopped and released.
 */
package com.duowan.voice.videochat.translation

import java.util.concurrent.ExecutionException

interface ITranslator {
    fun processTranslation(data: ByteArray, channels: Short, bits: Short, sampleRate: Long)

    @Throws(InterruptedException::class, ExecutionException::class)
    fun stop()

    fun release()
}
