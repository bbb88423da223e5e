/*
 * Feeds elements to an IHandle through a channel. enqueue sends each element from its own
 * coroutine, and a consumer coroutine started in the constructor takes them and calls handle.
 * handle holds a semaphore permit around handler.handle. The loop waits for each call to finish,
 * so it handles one element at a time.
 */
package com.duowan.voice.shortvideo.download.queue

import android.util.Log
import com.duowan.voice.shortvideo.download.DownloaderTag
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore

/**
 *
 * Normal Queue 并发控制封装
 */

internal class NormalQueue<T : Any> : IQueue<T> {
    /**
     * While null, elements are still taken from the channel but only logged.
     */
    var handler: IHandle<T>? = null
    private lateinit var semaphore: Semaphore
    private val scope by lazy { CoroutineScope(Dispatchers.Default + SupervisorJob()) }
    private lateinit var channel : Channel<T>

    constructor(maxConcurrent: Int, channelCapacity: Int = Channel.BUFFERED) {
        semaphore = Semaphore(maxConcurrent)
        channel = Channel<T>(channelCapacity)
        // 持续从通道取出元素并逐个处理
        scope.launch {
            for (element in channel) {
                try {
                    handle(element)
                } catch (e: CancellationException) {
                    // Rethrown so that cancelling scope ends the loop instead of being logged.
                    throw e
                } catch (e: Exception) {
                    Log.e(DownloaderTag.tag, "handle failed", e)
                }
            }
        }
    }

    override fun enqueue(element: T) {
        // Each send runs in its own coroutine, so enqueue never suspends, but the order across
        // separate calls isn't guaranteed.
        scope.launch {
            channel.send(element)
        }

    }

    override suspend fun handle(element: T) {
        semaphore.acquire()
        try {
            handler?.run { handle(element) } ?: run {
                Log.e(DownloaderTag.tag, "handle is null")
            }
        } finally {
            semaphore.release()
        }
    }

    override fun enqueue(elements: List<T>): Boolean {
        TODO("Not yet implemented")
    }
}
