package com.dorvarex.velsanor.im.impl

import android.os.Message
import event2.EmptyEvent
import event2.UserUnoEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

/** Routes the log-in event to [IMChatService.onLoginEvent] and the log-out to [IMChatService.onLogoutEvent]. */
internal class `IMChatService$$SlyBinder`(service: IMChatService, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    private val target = WeakReference(service)

    override fun handlerMessage(message: Message) {
        val service = target.get() ?: return
        if (message.obj is UserUnoEvent) {
            service.onLoginEvent(message.obj as UserUnoEvent)
        }
        if (message.obj is EmptyEvent) {
            service.onLogoutEvent(message.obj as EmptyEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val infos = ArrayList<SlyBridge.SubscribeInfo>()
        infos.add(SlyBridge.SubscribeInfo(UserUnoEvent::class.java, true, false, 0L))
        infos.add(SlyBridge.SubscribeInfo(EmptyEvent::class.java, true, false, 0L))
        return infos
    }
}
