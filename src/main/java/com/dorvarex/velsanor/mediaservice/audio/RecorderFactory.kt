/*
 * Picks an AbsRecorder by type code: 3 yields WavRecorder, while 1, null and every other value
 * yield DefaultRecorder.
 */
package com.dorvarex.velsanor.mediaservice.audio

//语音录制工厂类
object RecorderFactory {
    fun createRecorder(recorderType: Int?): AbsRecorder{
        val recorder = when (recorderType) {
            1 -> DefaultRecorder()
            3 -> WavRecorder()
            else -> DefaultRecorder()
        }
        return recorder
    }

}
