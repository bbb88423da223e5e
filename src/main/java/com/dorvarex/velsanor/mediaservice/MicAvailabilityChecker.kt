/*
 * Tests whether the microphone can really be opened: it builds a 44.1 kHz mono recorder, starts
 * and stops it, and checks its states. Any bad state or exception gives false, and the recorder is
 * released on every path.
 */
package com.dorvarex.velsanor.mediaservice

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import log.Logger3

/**
 * Description: 检测麦克风是否可用工具类
 */
object MicAvailabilityChecker {
    /**
     * Description: 检测麦克风是否可用
     */
    fun isAvailable(): Boolean {
        var audioRecord: AudioRecord? = null
        return try {
            audioRecord = AudioRecord(
                MediaRecorder.AudioSource.MIC,
                44100,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_DEFAULT,
                44100
            )

            var isRecording = true
            // A newly built recorder must report STOPPED. Any other state marks the mic unusable,
            // but the start test below still runs.
            if (audioRecord.recordingState != AudioRecord.RECORDSTATE_STOPPED) {
                Logger3.info("validateMicAvailability", "!= AudioRecord.RECORDSTATE_STOPPED")
                isRecording = false
            }

            audioRecord.startRecording()
            // The answer rests on the state reached after startRecording, not just on the call
            // returning.
            if (audioRecord.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                Logger3.info("validateMicAvailability", "!= AudioRecord.RECORDSTATE_RECORDING")
                audioRecord.stop()
                isRecording = false
            }
            audioRecord.stop()
            isRecording
        } catch (e: Exception) {
            // Exceptions from building or starting the recorder count as unavailable.
            Logger3.info("validateMicAvailability", "exception:${e.message}")
            false
        } finally {
            audioRecord?.release()
        }
    }
}
