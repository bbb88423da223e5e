/*
 * Routes Sly bus messages to a VQuickMatchMaleRepo. It subscribes only to UnicastEvent and
 * forwards each such event to stopMatchFromRemote, holding the repo only through a weak reference.
 */
package com.dorvarex.velsanor.home.quick.repo

import android.os.Message
import unicast.UnicastEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

internal class `VQuickMatchMaleRepo$$SlyBinder`(target: VQuickMatchMaleRepo, private val messageDispatcher: SlyBridge) :
    SlyBridge.IMessageHandler {
    private val target = WeakReference(target)
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        with(ArrayList<SlyBridge.SubscribeInfo>()) {
            add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, false, false, 0L))
            return this
        }
    }

    override fun handlerMessage(message: Message) {
        // If the repo has been garbage-collected, the message is dropped silently.
        val bindInstance = target.get() ?: return
        val what = message.obj
        if (what is UnicastEvent) {
            bindInstance.stopMatchFromRemote(what)
        }
    }
}
