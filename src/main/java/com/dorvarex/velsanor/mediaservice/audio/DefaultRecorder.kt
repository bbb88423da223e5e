package com.dorvarex.velsanor.mediaservice.audio

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import app.audio.AudioClip
import kotlinx.coroutines.CoroutineScope
import log.Logger3
import java.io.File
import java.io.FileOutputStream

/**
 * Records 16-bit mono PCM from the microphone into the output file, on a thread of its own. The
 * clip handed to the stop callback carries the file path and the length in whole seconds.
 */
open class DefaultRecorder : AbsRecorder() {

    protected open val sampleRate = 16000

    override val bufferSize: Int by lazy {
        val min = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        if (min > 0) min else 2048
    }

    private var audioRecord: AudioRecord? = null
    private var writer: Thread? = null

    @Volatile
    private var bytesWritten = 0L

    @Volatile
    private var writeFailed = false

    @SuppressLint("MissingPermission")
    override fun prepareStart(scope: CoroutineScope): Boolean {
        if (!super.prepareStart(scope)) return false
        val file = outputFile ?: return false
        var created: AudioRecord? = null
        val record = try {
            AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize).also { created = it; it.startRecording() }
        } catch (e: Exception) {
            created?.release()
            Logger3.error(TAG, "open microphone failed: ${e.message}")
            changeState(InternalRecordState.ERROR)
            return false
        }
        if (record.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
            record.release()
            changeState(InternalRecordState.ERROR)
            return false
        }
        audioRecord = record
        bytesWritten = 0L
        writeFailed = false
        file.parentFile?.mkdirs()
        changeState(InternalRecordState.RECORDING)
        writer = Thread({ writeLoop(record, file) }, "AudioRecorder").also { it.start() }
        return true
    }

    private fun writeLoop(record: AudioRecord, file: File) {
        val buffer = ByteArray(bufferSize)
        try {
            FileOutputStream(file).use { out ->
                writeHeader(out)
                while (recording) {
                    val n = record.read(buffer, 0, buffer.size)
                    if (n > 0) {
                        out.write(buffer, 0, n)
                        bytesWritten += n
                    } else {
                        Thread.sleep(10)
                    }
                }
            }
            finishFile(file, bytesWritten)
        } catch (e: Exception) {
            Logger3.error(TAG, "write record failed: ${e.message}")
            writeFailed = true
            changeState(InternalRecordState.ERROR)
        }
    }

    /** Space written before the samples; PCM has none. */
    protected open fun writeHeader(out: FileOutputStream) {}

    /** Called once the samples are written and the file is closed. */
    protected open fun finishFile(file: File, dataBytes: Long) {}

    override fun stopRecording(resultCallback: ((clip: AudioClip) -> Unit)?): File? {
        val record = audioRecord
        val seconds = tickSeconds
        val file = super.stopRecording(resultCallback)
        if (record != null) {
            writer?.join(1000)
            writer = null
            runCatching { record.stop() }
            record.release()
            audioRecord = null
            if (file != null && !writeFailed) {
                val byBytes = (bytesWritten / (sampleRate * 2L)).toInt()
                resultCallback?.invoke(AudioClip(file.absolutePath, "", maxOf(seconds, byBytes)))
            }
        }
        return file
    }
}
