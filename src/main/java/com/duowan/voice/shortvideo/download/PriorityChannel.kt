/*
 * Moves items from receiveChannel to sendChannel through a PriorityQueue that holds at most
 * capacity items, so the smallest buffered item goes out first. getAtLeastOne suspends for one
 * item, fillFromChannel tops the queue up without suspending, sendPending forwards what downstream
 * accepts, and sendAll drains the rest; the pump calls them in that order.
 */
package com.duowan.voice.shortvideo.download

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.yield
import java.util.PriorityQueue

/**
 * PriorityChannel - Buffers up to capacity items and selects the minimum.
 */
@ExperimentalCoroutinesApi
internal class PriorityChannel<T>: SplitChannel<T>() {

    /**
     * Must be assigned, along with capacity, before any method runs.
     */
    internal lateinit var queue: PriorityQueue<T>

    internal var capacity: Int = 0

    suspend fun getAtLeastOne() {
        queue.add(receiveChannel.receive())
        fillFromChannel()
    }

    suspend fun sendPending() {
        if (queue.isEmpty()) {
            yield()
        } else if (queue.isFull()) {
            // When the queue is full, suspend on send so nothing more is taken in until room
            // frees.
            sendChannel.send(queue.poll())
        } else {
            while (!queue.isEmpty() &&
                    sendChannel.trySend(queue.peek()).isSuccess) {
                queue.poll()
                fillFromChannel()
            }
        }
    }

    fun fillFromChannel() {
        if (queue.hasRoom()) {
            var item = receiveChannel.tryReceive().getOrNull()
            if (item != null) {
                queue.add(item)
                while (queue.hasRoom() && item != null) {
                    item = receiveChannel.tryReceive().getOrNull()
                    if (item != null) {
                        queue.add(item)
                    }
                }
            }
        }
    }

    suspend fun sendAll() {
        while (!queue.isEmpty()) {
            sendChannel.send(queue.poll())
        }
    }

    fun PriorityQueue<T>.hasRoom(): Boolean = size < capacity

    fun PriorityQueue<T>.isFull(): Boolean = size >= capacity
}
