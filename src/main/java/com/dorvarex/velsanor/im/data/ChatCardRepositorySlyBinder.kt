/*
 * Routes Sly bus messages to ChatCardRepository's four event handlers. messages() declares the
 * four event classes to subscribe to. handlerMessage tests msg.obj against each class and calls
 * the handler that matches. The repository is held only weakly, so messages are dropped once it is
 * no longer reachable.
 */
package com.dorvarex.velsanor.im.data

import android.os.Message
import com.dorvarex.velsanor.event.LocalLogoutMessage
import event2.ErrorEvent
import event2.UserUnoEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent

internal class `ChatCardRepository$$SlyBinder`(
    target: ChatCardRepository,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    /**
     * The weak reference keeps the binder from holding the target in memory.
     */
    private val target: WeakReference<ChatCardRepository> = WeakReference(target)

    override fun handlerMessage(msg: Message) {
        val currentTarget = target.get()
        // If the target has been collected, the message is silently ignored.
        currentTarget ?: return
        // These are separate ifs rather than else-if, so an object that matched more than one type
        // would reach every matching handler.
        if (msg.obj is LocalLogoutMessage) {
            val lHandlerTag0 = msg.obj as LocalLogoutMessage
            currentTarget.onLogoutEvent(lHandlerTag0)
        }
        if (msg.obj is UnicastEvent) {
            val lHandlerTag0 = msg.obj as UnicastEvent
            currentTarget.onServiceUnicastEvent(lHandlerTag0)
        }
        if (msg.obj is UserUnoEvent) {
            val lHandlerTag0 = msg.obj as UserUnoEvent
            currentTarget.onLoginEvent(lHandlerTag0)
        }
        if (msg.obj is ErrorEvent) {
            val lHandlerTag0 = msg.obj as ErrorEvent
            currentTarget.onKickOutEvent(lHandlerTag0)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val subscribeInfoList = ArrayList<SlyBridge.SubscribeInfo>()
        // Every entry uses the same flags (true, false, 0); their meaning is defined by
        // SlyBridge.SubscribeInfo.
        subscribeInfoList.add(
            SlyBridge.SubscribeInfo(
                LocalLogoutMessage::class.java, true,
                false, 0
            )
        )
        subscribeInfoList.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0))
        subscribeInfoList.add(SlyBridge.SubscribeInfo(UserUnoEvent::class.java, true, false, 0))
        subscribeInfoList.add(SlyBridge.SubscribeInfo(ErrorEvent::class.java, true, false, 0))
        return subscribeInfoList
    }

}
