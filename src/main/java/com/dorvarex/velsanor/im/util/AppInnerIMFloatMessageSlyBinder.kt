/*
 * Connects Sly to AppInnerIMFloatMessage. It subscribes to ActivityEvent and UserUnoEvent and
 * forwards each matching message object to the handler method.
 */
package com.dorvarex.velsanor.im.util

import android.os.Message
import com.dorvarex.velsanor.framework.messages.ActivityEvent
import event2.UserUnoEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

internal class `AppInnerIMFloatMessage$$SlyBinder`(appInnerIMFloatMessage: AppInnerIMFloatMessage,
                                      private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    /**
     * Held weakly, so this binder does not keep the handler alive.
     */
    private var target = WeakReference(appInnerIMFloatMessage)

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val subscribeMessages = ArrayList<SlyBridge.SubscribeInfo>()
        subscribeMessages.add(SlyBridge.SubscribeInfo(ActivityEvent::class.java, true, false, 0L))
        subscribeMessages.add(SlyBridge.SubscribeInfo(UserUnoEvent::class.java, true, false, 0L))
        return subscribeMessages
    }

    override fun handlerMessage(message: Message) {
        // Once the handler is collected, messages are silently ignored.
        val target = target.get() ?: return
        if (message.obj is ActivityEvent) {
            // Forwards every ActivityEvent; onActivityPause filters on the pause status itself.
            target.onActivityPause(message.obj as ActivityEvent)
        }
        if (message.obj is UserUnoEvent) {
            target.onLoginSuccess(message.obj as UserUnoEvent)
        }
    }
}
