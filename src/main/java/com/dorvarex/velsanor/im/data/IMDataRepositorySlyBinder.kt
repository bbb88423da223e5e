/*
 * Dispatches bus messages to IMDataRepository. messages() declares the three event classes to
 * subscribe to, and handlerMessage checks the type of the message payload. It then calls the
 * matching repository handler.
 */
package com.dorvarex.velsanor.im.data

import android.os.Message
import app.message2.UidMessage
import com.dorvarex.velsanor.im.event.IMOpenStatusEvent
import event2.UserUnoEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

/**
 * Routes Sly bus messages to the matching [IMDataRepository] handlers.
 */
internal class `IMDataRepository$$SlyBinder`(repository: IMDataRepository, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    /**
     * The repository is held weakly so the binder does not keep it alive; once it is collected,
     * handlerMessage drops every message.
     */
    private val target = WeakReference(repository)
    override fun handlerMessage(message: Message) {
        val repository = target.get()
        if (repository == null) {
            return
        }
        if (message.obj is UidMessage) {
            val data = message.obj as UidMessage
            repository.onUserInfoUpdateEvent(data)
        }
        if (message.obj is UserUnoEvent) {
            val data = message.obj as UserUnoEvent
            repository.onLoginEvent(data)
        }
        if (message.obj is IMOpenStatusEvent) {
            val data = message.obj as IMOpenStatusEvent
            repository.onIMOpenEvent(data)
        }
    }

    /**
     * This list must match the classes handlerMessage checks; a new event needs an entry here and
     * a branch there.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val infos = ArrayList<SlyBridge.SubscribeInfo>()
        infos.add(SlyBridge.SubscribeInfo(UidMessage::class.java, true, false, 0L))
        infos.add(SlyBridge.SubscribeInfo(UserUnoEvent::class.java, true, false, 0L))
        infos.add(SlyBridge.SubscribeInfo(IMOpenStatusEvent::class.java, true, false, 0L))
        return infos
    }
}
