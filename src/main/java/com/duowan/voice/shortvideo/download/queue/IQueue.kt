/*
 * Queue contract: enqueue one or many elements; handle processes one.
 */
package com.duowan.voice.shortvideo.download.queue

/**
 *
 * Queue
 */

internal interface IQueue<T> {
    fun enqueue(element : T)
    fun enqueue(elements : List<T>) : Boolean
    suspend fun handle(element: T)
}
