/*
 * Routes Sly messages to UserHeartbeatUtil. messages() lists the two event classes it subscribes
 * to, and handlerMessage passes each matching message object to the login or logout handler. The
 * target is held weakly, and a message that arrives after it is cleared is dropped.
 */
package com.dorvarex.velsanor.util

import android.os.Message
import event2.EmptyEvent
import event2.UserUnoEvent
import tv.athena.core.sly.SlyBridge
import tv.athena.core.sly.SlyBridge.IMessageHandler
import tv.athena.core.sly.SlyBridge.SubscribeInfo
import java.lang.ref.WeakReference

internal class `UserHeartbeatUtil$$SlyBinder`(
    util: UserHeartbeatUtil,
    private val messageDispatcher: SlyBridge
) : IMessageHandler {
    private val target: WeakReference<UserHeartbeatUtil?> = WeakReference<UserHeartbeatUtil?>(util)
    override fun handlerMessage(message: Message) {
        val util: UserHeartbeatUtil? = target.get()
        if (util != null) {
            // The two type checks run independently, so an object that matches neither type is
            // ignored.
            if (message.obj is UserUnoEvent) {
                util.onLoginSuccessEvent(
                    message.obj as UserUnoEvent
                )
            }
            if (message.obj is EmptyEvent) {
                util.onLogoutEvent(
                    message.obj as EmptyEvent
                )
            }
        }
    }

    /**
     * Builds a new list on each call, with one entry for each event type that handlerMessage
     * handles.
     */
    override fun messages(): ArrayList<SubscribeInfo> {
        val subscribeInfos = ArrayList<SubscribeInfo>()
        subscribeInfos.add(SubscribeInfo(UserUnoEvent::class.java, true, false, 0))
        subscribeInfos.add(SubscribeInfo(EmptyEvent::class.java, true, false, 0))
        return subscribeInfos
    }
}
