/*
 * Routes SlyBridge event messages to a ChatSessionListViewModel. messages() declares the four
 * event classes the binder subscribes to, and handlerMessage dispatches each received message
 * object by type to the matching model handler.
 */
package com.dorvarex.velsanor.im.ui.session

import android.os.Message
import com.dorvarex.velsanor.event.LocalLogoutMessage
import event2.EmptyEvent
import event2.UserUnoEvent
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent
import java.lang.ref.WeakReference
import java.util.ArrayList

internal class `ChatSessionListViewModel$$SlyBinder`(
    model: ChatSessionListViewModel,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    /**
     * Held weakly so the binder does not keep the view model alive; once the model is collected,
     * incoming messages are ignored.
     */
    private val target: WeakReference<ChatSessionListViewModel> = WeakReference(model)

    override fun handlerMessage(message: Message) {
        // The type checks are separate ifs rather than else-if, so an object of several listed
        // types reaches every matching handler.
        target.get()?.let { model ->
            if (message.obj is LocalLogoutMessage) {
                model.onLocalLogoutEvent(message.obj as LocalLogoutMessage)
            }
            if (message.obj is UnicastEvent) {
                model.onServiceUnicast(message.obj as UnicastEvent)
            }
            if (message.obj is EmptyEvent) {
                model.onLogoutEvent(message.obj as EmptyEvent)
            }
            if (message.obj is UserUnoEvent) {
                model.onLoginEvent(message.obj as UserUnoEvent)
            }
        }
    }

    /**
     * Each class listed here needs a matching type check in handlerMessage, or its events arrive
     * but are ignored.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val messages = ArrayList<SlyBridge.SubscribeInfo>()
        messages.add(SlyBridge.SubscribeInfo(LocalLogoutMessage::class.java, true, false, 0L))
        messages.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L))
        messages.add(SlyBridge.SubscribeInfo(EmptyEvent::class.java, true, false, 0L))
        messages.add(SlyBridge.SubscribeInfo(UserUnoEvent::class.java, true, false, 0L))
        return messages
    }
}
