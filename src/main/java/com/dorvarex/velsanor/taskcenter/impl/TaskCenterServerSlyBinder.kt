/*
 * Connects Sly messages to a TaskCenterServer: messages() lists the four event types to subscribe
 * to, and handlerMessage sends each message to the matching handler by the runtime type of
 * msg.obj.
 */
package com.dorvarex.velsanor.taskcenter.impl

import android.os.Message
import com.dorvarex.velsanor.event.LocalLogoutMessage
import unicast.UnicastEvent
import event2.EmptyEvent
import event2.ErrorEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

internal class `TaskCenterServer$$SlyBinder`(
    server: TaskCenterServer,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {
    /**
     * Held weakly so this binder does not keep the server alive; messages after collection are
     * dropped.
     */
    private val target: WeakReference<TaskCenterServer> = WeakReference(server)

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val subInfos: ArrayList<SlyBridge.SubscribeInfo> = ArrayList()
        // Same flag values for all four subscriptions; their meaning is defined by
        // SlyBridge.SubscribeInfo.
        subInfos.add(SlyBridge.SubscribeInfo(EmptyEvent::class.java, true, false, 0L))
        subInfos.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L))
        subInfos.add(SlyBridge.SubscribeInfo(LocalLogoutMessage::class.java, true, false, 0L))
        subInfos.add(SlyBridge.SubscribeInfo(ErrorEvent::class.java, true, false, 0L))
        
        return subInfos
    }

    override fun handlerMessage(msg: Message) {
        val target: TaskCenterServer? = target.get()
        if (target == null) {
            return
        }
        
        // Each type is tested separately rather than with else-if; a payload that matches one type
        // is handled once.
        if (msg.obj is EmptyEvent) {
            target.onLogoutEvent(msg.obj as EmptyEvent)
        }
        
        if (msg.obj is UnicastEvent) {
            target.registerUnicast(msg.obj as UnicastEvent)
        }
        
        // Both logout-type events lead to the same clearTaskData reset on the server.
        if (msg.obj is LocalLogoutMessage) {
            target.onLogoutEvent(msg.obj as LocalLogoutMessage)
        }
        
        if (msg.obj is ErrorEvent) {
            target.onKickOutEvent(msg.obj as ErrorEvent)
        }
        
    }
}
