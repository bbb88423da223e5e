/*
 * Routes Sly messages to OldFriendDialogQueue. messages() declares the three event types it
 * subscribes to, and handlerMessage forwards each message object to the handler that matches its
 * runtime type.
 */
package com.dorvarex.velsanor.home.oldfriend

import android.os.Message
import unicast.UnicastEvent
import event2.EmptyEvent
import event2.ErrorEvent
import java.lang.ref.WeakReference
import java.util.ArrayList
import tv.athena.core.sly.SlyBridge

internal class `OldFriendDialogQueue$$SlyBinder`(target: OldFriendDialogQueue, dispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    private var messageDispatcher: SlyBridge? = null
    /**
     * If the target has been collected, handlerMessage returns without dispatching.
     */
    private var target: WeakReference<OldFriendDialogQueue>

    init {
        messageDispatcher = dispatcher
        this.target = WeakReference(target)
    }

    override fun handlerMessage(msg: Message) {
        val t = target.get() ?: return
        if (msg.obj is EmptyEvent) {
            t.onLogout(msg.obj as EmptyEvent)
        }
        // These are separate ifs, not else-if, so an object that is an instance of several of
        // these types reaches each matching handler.
        if (msg.obj is ErrorEvent) {
            t.onKickOut(msg.obj as ErrorEvent)
        }
        if (msg.obj is UnicastEvent) {
            t.onOldFriendLoginUniCast(msg.obj as UnicastEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val list = arrayListOf<SlyBridge.SubscribeInfo>()
        list.add(SlyBridge.SubscribeInfo(EmptyEvent::class.java, true, false, 0L))
        list.add(SlyBridge.SubscribeInfo(ErrorEvent::class.java, true, false, 0L))
        list.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L))

        return list
    }
}
