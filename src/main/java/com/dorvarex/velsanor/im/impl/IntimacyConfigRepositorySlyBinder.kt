/*
 * Relays Sly messages to IntimacyConfigRepository by the payload's type: SaveCurrentUserEvent goes
 * to onSaveUserEvent, and EmptyEvent goes to logout. The repository is held only weakly, so
 * messages that arrive after it has been collected are dropped.
 */
package com.dorvarex.velsanor.im.impl

import android.os.Message
import com.dorvarex.velsanor.event.SaveCurrentUserEvent
import event2.EmptyEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

/**
 * Forwards Sly messages to the bound [IntimacyConfigRepository].
 */
internal class `IntimacyConfigRepository$$SlyBinder`(repository: IntimacyConfigRepository, messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    private var target: WeakReference<IntimacyConfigRepository> = WeakReference(repository)

    private var messageDispatcher: SlyBridge = messageDispatcher

    /**
     * The two type checks run independently, so a payload that matches neither type is ignored.
     */
    override fun handlerMessage(message: Message){
        val t = target.get() ?: return
        run {
            if(message.obj is SaveCurrentUserEvent){
                t.onSaveUserEvent(message.obj as SaveCurrentUserEvent)
            }
        }

        run {
            if(message.obj is EmptyEvent){
                t.logout(message.obj as EmptyEvent)
            }
        }

    }

    /**
     * Declares one subscription for each payload type that handlerMessage checks, and both use the
     * same options.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val subscribers = ArrayList<SlyBridge.SubscribeInfo>()

        subscribers.add(SlyBridge.SubscribeInfo(SaveCurrentUserEvent::class.java, true, false, 0L))
        subscribers.add(SlyBridge.SubscribeInfo(EmptyEvent::class.java, true, false, 0L))
        return subscribers
    }
}
