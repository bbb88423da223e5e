package com.duowan.voice.videochat.minimize

/** A part of the chat that has something to do when the chat goes into the floating window. */
interface IMinimize {
    fun minimize()
}
