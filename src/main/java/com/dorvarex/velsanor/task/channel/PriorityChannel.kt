/*
 * Reorders a stream by priority: a coroutine started in the given scope receives from inChannel,
 * keeps up to capacity elements in a PriorityQueue ordered by comparator, and passes the head to
 * outChannel. While the buffer has room, forwarding never blocks intake; once it is full, sending
 * suspends, which slows producers. When input closes, the remaining elements are drained in
 * priority order and outChannel is closed.
 */
package com.dorvarex.velsanor.task.channel

import java.util.Comparator
import java.util.PriorityQueue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.channels.Channel

/**
 * 使用PriorityQueue缓存进行任务排序分发的管道：从inChannel接收元素，按优先级排序后投递到outChannel
 */
@ExperimentalCoroutinesApi
internal class PriorityChannel<T : Any>(
        maxCapacity: Int,
        scope: CoroutineScope,
        comparator: Comparator<T>) : SplitChannel<T>(
        Channel<T>(Channel.RENDEZVOUS), Channel<T>(Channel.RENDEZVOUS)
) {
    private val capacity = maxCapacity

    /**
     * 1024 is only the starting size; size is held to capacity by hasRoom and isFull.
     */
    private val buffer = PriorityQueue<T>(1024, comparator)

    init {
        if (capacity < 2) {
            throw IllegalArgumentException("priorityChannel maxCapacity < 2 does not make any sense")
        }

        // If inChannel closes before its first element, receive throws, and the finally block
        // still closes outChannel.
        scope.launch {
            try {
                getAtLeastOne()
                while (!inChannel.isClosedForReceive) {
                    sendQueued()
                    fillFromChannel()
                }
            } finally {
                // Sends with suspension so that no buffered element is lost before consumers see
                // the channel close.
                sendAll()
                outChannel.close()
            }
        }.start()
    }

    private suspend fun getAtLeastOne() {
        buffer.add(inChannel.receive())
        fillFromChannel()
    }

    private suspend fun sendQueued() {
        when {
            // With nothing buffered, yield lets other coroutines run instead of the outer loop
            // spinning.
            buffer.isEmpty() -> yield()
            buffer.isFull() -> outChannel.send(buffer.poll())
            else -> while (!buffer.isEmpty() && outChannel.trySend(buffer.peek()).isSuccess) {
                buffer.poll()
                fillFromChannel()
            }
        }
    }

    private fun fillFromChannel() {
        if (buffer.hasRoom) {
            // tryReceive never suspends; on a rendezvous inChannel it succeeds only while a sender
            // is waiting.
            var result = inChannel.tryReceive().getOrNull()
            if (result != null) {
                buffer.add(result)
                while (buffer.hasRoom && result != null) {
                    result = inChannel.tryReceive().getOrNull()
                    if (result != null) {
                        buffer.add(result)
                    }
                }
            }
        }
    }

    private suspend fun sendAll() {
        while (!buffer.isEmpty()) {
            outChannel.send(buffer.poll())
        }
    }

    private val PriorityQueue<T>.hasRoom
        get() = size < capacity

    private fun PriorityQueue<T>.isFull() = size >= capacity

}
