/*
 * Bridges Sly bus messages to LoginKickOutUtil. It declares subscriptions for UnicastEvent and
 * ErrorEvent and routes each message object by type to kickOutUnicast or onKickOut. The target is
 * held through a weak reference.
 */
package com.dorvarex.velsanor.login.util

import android.os.Message
import event2.ErrorEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent

internal class `LoginKickOutUtil$$SlyBinder`(KickOutUtil: LoginKickOutUtil, private val messageDispatcher: SlyBridge) :
    SlyBridge.IMessageHandler {
    private val target = WeakReference<LoginKickOutUtil>(KickOutUtil)
    override fun handlerMessage(m: Message) {
        val t: LoginKickOutUtil? = target.get()
        // Once the target has been collected, messages are dropped silently.
        if (t == null) return

        if (m.obj is UnicastEvent) {
            val EventObj = m.obj as UnicastEvent
            t.kickOutUnicast(EventObj)
        }
        // These are separate checks rather than else-if, so each type test runs independently on
        // the same object.
        if (m.obj is ErrorEvent) {
            val EventObj = m.obj as ErrorEvent
            t.onKickOut(EventObj)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val infos = ArrayList<SlyBridge.SubscribeInfo>()
        // Both subscriptions use identical flags and the same 0L value, differing only in event
        // class.
        infos.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L))
        infos.add(SlyBridge.SubscribeInfo(ErrorEvent::class.java, true, false, 0L))
        return infos
    }
}
