package com.duowan.voice.shortvideo.download

import java.util.concurrent.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.selects.SelectClause1
import kotlinx.coroutines.selects.SelectClause2

/**
 *
 * TransformChannel 转换通道
 */

class TransformChannel<I, O> : ReceiveChannel<O>, SendChannel<I> {
    /**
     * Runs once per sent element, in the sending coroutine or thread.
     */
    lateinit var transform: (I) -> O
    lateinit var channel: Channel<O>

    override fun cancel(cause: Throwable?): Boolean {
        channel.cancel()
        return true
    }

    override fun cancel(e: CancellationException?) {
        return channel.cancel(e)
    }

    /**
     * Sending and receiving share this one channel, so closing it sets isClosedForSend at once and
     * isClosedForReceive once the channel is drained.
     */
    override fun close(cause: Throwable?): Boolean {
        return channel.close(cause)
    }

    override val onReceive: SelectClause1<O>
        get() = channel.onReceive
    override val onReceiveCatching: SelectClause1<ChannelResult<O>>
        get() = channel.onReceiveCatching
    override val onSend: SelectClause2<I, SendChannel<I>>
        get() = TODO("not implemented")

    @ExperimentalCoroutinesApi
    override fun invokeOnClose(handler: (Throwable?) -> Unit) {
        return channel.invokeOnClose(handler)
    }

    override val isClosedForReceive: Boolean
        get() = channel.isClosedForReceive
    override val isClosedForSend: Boolean
        get() = channel.isClosedForSend
    override val isEmpty: Boolean
        get() = channel.isEmpty

    override fun iterator(): ChannelIterator<O> {
        return channel.iterator()
    }

    /**
     * transform runs before trySend, so when the channel is full the transformed value is
     * discarded and false is returned.
     */
    override fun offer(element: I): Boolean {
        return channel.trySend(transform(element)).isSuccess
    }

    override fun poll(): O? {
        return channel.tryReceive().getOrNull()
    }

    override suspend fun receive(): O {
        return channel.receive()
    }

    override suspend fun receiveCatching(): ChannelResult<O> {
        TODO("not implemented")
    }

    /**
     * May suspend on a full channel after transform has already run.
     */
    override suspend fun send(element: I) {
        return channel.send(transform(element))
    }

    override fun tryReceive(): ChannelResult<O> {
        TODO("not implemented")
    }

    override fun trySend(element: I): ChannelResult<Unit> {
        TODO("not implemented")
    }
}
