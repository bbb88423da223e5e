/*
 * Routes events from the SlyBridge dispatcher to HomeRepository's handlers for logout,
 * popup-window unicasts, kick-outs and login. messages() declares which event classes to subscribe
 * to. handlerMessage receives each dispatched Message and casts its payload to find the matching
 * handler.
 */
package com.dorvarex.velsanor.home.data.source

import android.os.Message
import event2.EmptyEvent
import event2.ErrorEvent
import event2.UserUnoEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent

internal class `HomeRepository$$SlyBinder`(
    repository: HomeRepository,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    /**
     * The repository is held weakly so the subscription does not keep it alive. Once it has been
     * collected, incoming messages are dropped.
     */
    private val target: WeakReference<HomeRepository> = WeakReference(repository)

    override fun handlerMessage(msg: Message) {
        // The payload is tested against all four types in turn, and each type it is an instance of
        // runs its handler. A payload that matches none of them is ignored.
        target.get()?.apply {
            (msg.obj as? EmptyEvent)?.also { event ->
                onLogoutEvent(event)
            }
            (msg.obj as? UnicastEvent)?.also { event ->
                onPopUpWindowsConfigUniCast(event)
            }
            (msg.obj as? ErrorEvent)?.also { event ->
                onKickOutEvent(event)
            }
            (msg.obj as? UserUnoEvent)?.also { event ->
                onLoginEvent(event)
            }
        }
    }

    /**
     * Adds one subscription for each type that handlerMessage dispatches, all with the same flag
     * and delay values.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> =
        ArrayList<SlyBridge.SubscribeInfo>().apply {
            with(this) {
                add(
                    SlyBridge.SubscribeInfo(
                        EmptyEvent::class.java,
                        true,
                        false,
                        0L
                    )
                )
                add(
                    SlyBridge.SubscribeInfo(
                        UnicastEvent::class.java,
                        true,
                        false,
                        0L
                    )
                )
                add(
                    SlyBridge.SubscribeInfo(
                        ErrorEvent::class.java,
                        true,
                        false,
                        0L
                    )
                )
                add(SlyBridge.SubscribeInfo(UserUnoEvent::class.java, true, false, 0L))
            }
        }
}
