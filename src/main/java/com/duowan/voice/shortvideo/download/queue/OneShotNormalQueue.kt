/*
 * Handles one batch of elements at a time, in comparator order, on a background coroutine. Each
 * new list cancels the running batch and removes its elements from the handler first.
 */
package com.duowan.voice.shortvideo.download.queue

import android.util.Log

import com.duowan.voice.shortvideo.download.DownloaderTag

import java.util.PriorityQueue

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore

class OneShotNormalQueue<T>(
    maxCore: Int,
    comparator: Comparator<T>
) : IQueue<T> {
    private val scope by lazy { CoroutineScope(Dispatchers.Default + SupervisorJob()) }

    private var enqueueJob: Job? = null

    private val queue: PriorityQueue<T> = PriorityQueue(comparator)

    private val semaphore = Semaphore(maxCore)

    internal var handler: IHandle<T>? = null

    override fun enqueue(element: T) {
    }

    // Drops the pending batch (and its handles) and starts processing the new one.
    override fun enqueue(elements: List<T>): Boolean {
        enqueueJob?.cancel()
        // The queue still holds the whole last batch, handled elements included, so each gets
        // removed.
        this.queue.forEach {
            handler?.remove(it)
        }
        this.queue.clear()
        this.queue.addAll(elements)
        // The loop polls a copy, leaving the queue intact for the next call's cleanup.
        val batch = PriorityQueue(this.queue)
        enqueueJob = scope.launch {
            while (batch.isNotEmpty()) {
                try {
                    handle(batch.poll())
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.e(DownloaderTag.tag, "handle failed", e)
                }
            }
        }
        return true
    }

    override suspend fun handle(element: T) {
        // One read keeps the null check and the call on the same handler.
        val handler = handler
        if (handler == null) {
            Log.e(DownloaderTag.tag, "handle is null")
            return
        }
        handler.handle(element)
    }
}
