/*
 * Connects Sly messages to VelsaNorRpcSceneMonitor. The messages method declares subscriptions to
 * ErrorEvent, EmptyEvent and LoginSuccessReqEvent. The handlerMessage method sends each arriving
 * message object to the matching monitor method. The monitor is held weakly, so once it has been
 * collected, incoming messages are dropped.
 */
package com.dorvarex.velsanor.service.perf

import android.os.Message
import com.dorvarex.velsanor.service.LoginSuccessReqEvent
import event2.EmptyEvent
import event2.ErrorEvent
import java.lang.ref.WeakReference
import java.util.ArrayList
import tv.athena.core.sly.SlyBridge

internal class `VelsaNorRpcSceneMonitor$$SlyBinder`(
    target: VelsaNorRpcSceneMonitor, private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {
    private val target = WeakReference<VelsaNorRpcSceneMonitor>(target)
    override fun handlerMessage(msg: Message) {
        val real = target.get() ?: return
        // The type checks are separate if statements rather than an else chain, so an object
        // matching several types reaches each matching handler.
        if (msg.obj is ErrorEvent) {
            real.onKickOutEvent(msg.obj as ErrorEvent)
        }
        if (msg.obj is EmptyEvent) {
            real.onLogout(msg.obj as EmptyEvent)
        }
        if (msg.obj is LoginSuccessReqEvent) {
            real.onLoginSuccessReqEvent(msg.obj as LoginSuccessReqEvent)
        }
    }

    /**
     * A new list is built on each call, with one entry per event type handled above.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val infoList = ArrayList<SlyBridge.SubscribeInfo>()
        infoList.also {
            it.add(
                SlyBridge.SubscribeInfo(
                    ErrorEvent::class.java,
                    true,
                    false,
                    0L
                )
            )
        }
        infoList.also {
            it.add(
                SlyBridge.SubscribeInfo(
                    EmptyEvent::class.java,
                    true,
                    false,
                    0L
                )
            )
        }
        infoList.also {
            it.add(
                SlyBridge.SubscribeInfo(
                    LoginSuccessReqEvent::class.java,
                    true,
                    false,
                    0L
                )
            )
        }
        return infoList
    }
}
