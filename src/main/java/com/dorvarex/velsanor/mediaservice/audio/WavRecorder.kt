package com.dorvarex.velsanor.mediaservice.audio

import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile

/** A [DefaultRecorder] whose file is a WAV: a 44-byte RIFF header before the PCM samples. */
class WavRecorder : DefaultRecorder() {

    override fun writeHeader(out: FileOutputStream) {
        out.write(ByteArray(HEADER_SIZE))
    }

    override fun finishFile(file: File, dataBytes: Long) {
        RandomAccessFile(file, "rw").use { raf ->
            raf.seek(0)
            raf.write(header(dataBytes))
        }
    }

    private fun header(dataBytes: Long): ByteArray {
        val byteRate = sampleRate * 2
        val b = java.nio.ByteBuffer.allocate(HEADER_SIZE).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        b.put("RIFF".toByteArray()).putInt((36 + dataBytes).toInt()).put("WAVE".toByteArray())
        b.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(sampleRate).putInt(byteRate)
            .putShort(2).putShort(16)
        b.put("data".toByteArray()).putInt(dataBytes.toInt())
        return b.array()
    }

    private companion object {
        const val HEADER_SIZE = 44
    }
}
