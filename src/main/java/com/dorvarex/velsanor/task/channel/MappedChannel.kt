package com.dorvarex.velsanor.task.channel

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
 * 发送的元素经transform映射后转发给delegate，接收相关操作直接由delegate提供
 */
internal class MappedChannel<I, O> : ReceiveChannel<O>, SendChannel<I> {
    /**
     * Both lateinit properties must be assigned before any member is used, or the first access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var delegate: Channel<O>
    /**
     * Applied only on the sending side; received values come out of delegate unchanged.
     */
    lateinit var transform: (I) -> O

    override val onReceive: SelectClause1<O>
        get() = delegate.onReceive

    @ExperimentalCoroutinesApi
    override val onReceiveCatching: SelectClause1<ChannelResult<O>>
        get() = delegate.onReceiveCatching

    override val isClosedForReceive: Boolean
        get() = delegate.isClosedForReceive
    override val isEmpty: Boolean
        get() = delegate.isEmpty

    override fun cancel(cause: Throwable?): Boolean {
        delegate.cancel()
        return true
    }
    override fun cancel(e: CancellationException?) = delegate.cancel(e)

    override fun iterator(): ChannelIterator<O> = delegate.iterator()
    override suspend fun receiveCatching(): ChannelResult<O> = TODO("not implemented")
    override suspend fun receive(): O = delegate.receive()
    /**
     * tryReceive is non-suspending, so this yields null both when no element is ready and when
     * delegate is closed.
     */
    override fun poll(): O? = delegate.tryReceive().getOrNull()

    override fun tryReceive(): ChannelResult<O> {
        TODO("not implemented")
    }

    override fun close(cause: Throwable?) = delegate.close(cause)

    @ExperimentalCoroutinesApi
    override fun invokeOnClose(handler: (Throwable?) -> Unit) = delegate.invokeOnClose(handler)

    override val onSend: SelectClause2<I, SendChannel<I>>
        get() = TODO("not implemented")

    override val isClosedForSend: Boolean
        get() = delegate.isClosedForSend


    /**
     * The element is converted before the call suspends, so an exception from transform surfaces
     * before delegate is touched.
     */
    override suspend fun send(element: I) = delegate.send(transform(element))
    override fun trySend(element: I): ChannelResult<Unit> = TODO("not implemented")
    /**
     * Non-suspending: returns false when delegate cannot take the converted element right away,
     * for example a rendezvous channel with no waiting receiver.
     */
    override fun offer(element: I): Boolean {
        return delegate.trySend(transform(element)).isSuccess
    }
}
