/*
 * Presents two separate channels as one Channel. Sending-side calls (send, offer, close, onSend,
 * invokeOnClose, isClosedForSend) go to sendChannel. Receiving-side calls (receive, poll,
 * iterator, cancel, onReceive, isEmpty, isClosedForReceive) go to receiveChannel. Nothing in this
 * class moves elements from one channel to the other. Both lateinit fields must be assigned before
 * any call, or the access throws UninitializedPropertyAccessException.
 */
package com.duowan.voice.shortvideo.download

import java.util.concurrent.CancellationException
import kotlin.DeprecationLevel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.selects.SelectClause1
import kotlinx.coroutines.selects.SelectClause2

/**
 *
 * SplitChannel 分离通道
 */
open class SplitChannel<T> :Channel<T> {
    /**
     * Target of every sending-side call; closing it leaves receiveChannel untouched.
     */
    lateinit var sendChannel : Channel<T>
    /**
     * Source of every receiving-side call; cancel acts only on this channel.
     */
    lateinit var receiveChannel : Channel<T>

    @Deprecated(
        message = "deprecated in interface but need to implement it",
        level = DeprecationLevel.HIDDEN)
    /**
     * Hidden from callers and kept only to satisfy the interface; it cancels receiveChannel and
     * returns true in every case.
     */
    override fun cancel(cause: Throwable?): Boolean {
        receiveChannel.cancel()
        return true
    }

    override fun cancel(e: CancellationException?) {
        receiveChannel.cancel(e)
    }

    /**
     * Affects only sendChannel; returns true only if this call closed it.
     */
    override fun close(cause: Throwable?): Boolean {
        return sendChannel.close(cause)
    }

    override val onReceive: SelectClause1<T>
        get() = receiveChannel.onReceive
    override val onReceiveCatching: SelectClause1<ChannelResult<T>>
        get() = TODO("not implemented")
    override val onSend: SelectClause2<T, SendChannel<T>>
        get() = sendChannel.onSend

    /**
     * The handler fires when sendChannel closes; registering a second handler on the same channel
     * throws IllegalStateException.
     */
    @ExperimentalCoroutinesApi
    override fun invokeOnClose(handler: (Throwable?) -> Unit) {
        sendChannel.invokeOnClose(handler)
    }

    override val isClosedForReceive: Boolean
        get() = receiveChannel.isClosedForReceive
    override val isClosedForSend: Boolean
        get() = sendChannel.isClosedForSend
    override val isEmpty: Boolean
        get() = receiveChannel.isEmpty

    override fun iterator(): ChannelIterator<T> {
        return receiveChannel.iterator()
    }

    /**
     * Non-suspending: false when sendChannel's buffer is full or it is closed.
     */
    override fun offer(element: T): Boolean {
        return sendChannel.trySend(element).isSuccess
    }

    /**
     * Null when receiveChannel is empty or closed, with or without a cause.
     */
    override fun poll(): T? {
        return receiveChannel.tryReceive().getOrNull()
    }

    override suspend fun receive(): T {
        return receiveChannel.receive()
    }

    override suspend fun receiveCatching(): ChannelResult<T> {
        TODO("not implemented")
    }

    override suspend fun send(element: T) {
       sendChannel.send(element)
    }

    override fun tryReceive(): ChannelResult<T> {
        TODO("not implemented")
    }

    override fun trySend(element: T): ChannelResult<Unit> {
        TODO("not implemented")
    }
}
