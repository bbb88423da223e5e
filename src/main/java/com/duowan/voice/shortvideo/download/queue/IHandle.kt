/*
 * Callback contract; NormalQueue calls the suspending handle for each element.
 */
package com.duowan.voice.shortvideo.download.queue

/**
 *
 * IHandle
 */

internal interface IHandle<T> {
    suspend fun handle(element : T)
    fun remove(element : T)
}
