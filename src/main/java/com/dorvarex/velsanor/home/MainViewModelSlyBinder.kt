/*
 * Routes Sly messages to a MainViewModel held only through a weak reference, so the binder does
 * not keep the view model alive. messages declares the UnicastEvent and UserUnoEvent
 * subscriptions. handlerMessage passes each matching message object to the matching handler and
 * drops messages once the model has been collected.
 */
package com.dorvarex.velsanor.home

import android.os.Message
import java.lang.ref.WeakReference
import event2.UserUnoEvent
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent

internal class `MainViewModel$$SlyBinder`(model: MainViewModel?, private val messageDispatcher: SlyBridge?) : SlyBridge.IMessageHandler {
    private val target: WeakReference<MainViewModel?> = WeakReference(model)

    override fun handlerMessage(msg: Message) {
        val model: MainViewModel = target.get() ?: return
        if (msg?.obj is UnicastEvent) {
            model.onUserGenderChangeUnicast(msg.obj as UnicastEvent)
        }
        if (msg?.obj is UserUnoEvent) {
            model.onLoginSuccessEvent(msg.obj as UserUnoEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val method: ArrayList<SlyBridge.SubscribeInfo> = ArrayList()
        method.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L))
        method.add(SlyBridge.SubscribeInfo(UserUnoEvent::class.java, true, false, 0L))
        return method
    }
}
