// Stand-in for the Tencent copyrighted-music SDK (com.tencent.txcopyrightedmedia), which Maven
// Central does not serve: a decoded track (accompaniment or original vocals) read as PCM.
package com.tencent.txcopyrightedmedia

/** A preloaded song's track, read piece by piece as 16-bit PCM after [prepare]. */
interface ITXCMMusicTrack {
    /** Length in milliseconds. */
    val duration: Long
    val sampleRate: Int
    val channelCount: Int
    /** The size of one read, in bytes. */
    val minBufferSize: Int

    fun setOnPreparedListener(listener: OnPreparedListener?)

    /** Opens the track; the listener hears when it can be read. */
    fun prepare()

    /** Fills [buffer] with the next PCM bytes; returns how many, 0 at the end. */
    fun read(buffer: ByteArray): Int

    fun destroy()

    interface OnPreparedListener {
        fun onPrepared(track: ITXCMMusicTrack)
    }
}
