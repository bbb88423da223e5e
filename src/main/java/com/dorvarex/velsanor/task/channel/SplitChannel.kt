/*
 * Joins two channels into one Channel: the sending operations it implements (send, offer, onSend,
 * close, isClosedForSend) go to inChannel, and the receiving ones (receive, poll, iterator,
 * onReceive, isEmpty, isClosedForReceive, cancel) read from outChannel. Nothing in this class
 * moves elements from inChannel to outChannel, so a sent element reaches a receiver only if other
 * code transfers it.
 */
package com.dorvarex.velsanor.task.channel

import java.util.concurrent.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.selects.SelectClause1
import kotlinx.coroutines.selects.SelectClause2

/**
 * Channel whose sending side is backed by [inChannel] and whose receiving side is backed by [outChannel].
 */
open class SplitChannel<T>(
    val inChannel : Channel<T>,
    val outChannel:Channel<T>
) : Channel<T> {

    override val onReceive: SelectClause1<T>
        get() = outChannel.onReceive

    override val onSend: SelectClause2<T, SendChannel<T>>
        get() = inChannel.onSend

    @ExperimentalCoroutinesApi
    override fun invokeOnClose(handler: (cause: Throwable?) -> Unit) {
        // Close handlers are registered on the sending side only, so they react to inChannel
        // closing and not to outChannel being cancelled.
        inChannel.invokeOnClose(handler)
    }

    override val isClosedForReceive: Boolean
        get() = outChannel.isClosedForReceive
    override val isClosedForSend: Boolean
        get() = inChannel.isClosedForSend
    override val isEmpty: Boolean
        get() = outChannel.isEmpty

    override fun iterator(): ChannelIterator<T> {
        return outChannel.iterator()
    }

    override fun offer(element: T): Boolean {
        // Non-suspending send that returns true only when inChannel accepts the element at once,
        // and false when, for example, its buffer is full or it is closed.
        return inChannel.trySend(element).isSuccess
    }

    override fun poll(): T? {
        // Returns null both when outChannel is empty and when it is closed, because getOrNull
        // drops the failure and its cause.
        return outChannel.tryReceive().getOrNull()
    }

    override fun tryReceive(): ChannelResult<T> {
        TODO("not implemented")
    }

    override suspend fun send(element: T) {
        inChannel.send(element)
    }

    override suspend fun receive(): T {
        return outChannel.receive()
    }

    override fun trySend(element: T): ChannelResult<Unit> {
        TODO("not implemented")
    }

    @Deprecated(level = DeprecationLevel.HIDDEN, message = "deprecated in interface but need to implement it")
    override fun cancel(cause: Throwable?): Boolean {
        // The cause is ignored, so outChannel gets the default cancellation, and the result is
        // true whatever state outChannel was in.
        outChannel.cancel()
        return true
    }

    override fun cancel(e: CancellationException?) {
        outChannel.cancel(e)
    }

    override fun close(cause: Throwable?): Boolean {
        // Closes only inChannel, so receivers on outChannel see no close from this call.
        return inChannel.close(cause = cause)
    }

    override val onReceiveCatching: SelectClause1<ChannelResult<T>>
        get() = TODO("not implemented")

    override suspend fun receiveCatching(): ChannelResult<T> {
        TODO("not implemented")
    }

}
