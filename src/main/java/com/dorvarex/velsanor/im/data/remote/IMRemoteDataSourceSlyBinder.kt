/*
 * Routes SlyBridge messages to an IMRemoteDataSource. messages() subscribes to EmptyEvent, and
 * handlerMessage forwards any EmptyEvent found in a message to onLogoutEvent.
 */
package com.dorvarex.velsanor.im.data.remote

import android.os.Message
import event2.EmptyEvent
import java.lang.ref.WeakReference
import java.util.ArrayList
import tv.athena.core.sly.SlyBridge

internal class `IMRemoteDataSource$$SlyBinder`(source: IMRemoteDataSource, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    /**
     * Held weakly so the binder does not keep the data source alive. Once the source is collected,
     * messages are ignored.
     */
    private val target = WeakReference(source)

    override fun handlerMessage(message: Message) {
        val source = target.get()?: return
        val event = message.obj
        if (event is EmptyEvent) {
            source.onLogoutEvent(event)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val list = arrayListOf<SlyBridge.SubscribeInfo>()
        list.add(SlyBridge.SubscribeInfo(EmptyEvent::class.java, true, false, 0))
        return list
    }

}
