package com.norvino.voicegroup.api

/** The group chat's audio player: one url plays at a time; the listener hears its state changes. */
interface IPlayback {

    fun play(url: String?)

    fun stop(url: String?)

    fun pause()

    fun resume()

    fun isPlaying(): Boolean

    /** Whether [url] is the one playing now. */
    fun isPlaying(url: String?): Boolean

    fun addPlaybackListener(listener: OnPlaybackListener)

    fun removePlaybackListener(listener: OnPlaybackListener)

    fun clearPlaybackListener()

    /** Position in the current audio, in milliseconds. */
    fun getCurrentPosition(): Int

    /** Length of the current audio, in milliseconds. */
    fun getDuration(): Int

    interface OnPlaybackListener {
        fun onPlayStart()

        fun onPlayPause()

        /** [url] was stopped before its end. */
        fun onPlayStop(url: String?)

        fun onCompletion()

        /** The player's error codes and a message (may be empty). */
        fun onError(what: Int, extra: Int, msg: String)
    }
}
