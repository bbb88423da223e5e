/*
 * Relays Sly messages to ProfileEditActivity: messages() subscribes to network-connect and
 * profile-item-change events, and handlerMessage checks each payload's type and calls the matching
 * annotated method.
 */
package com.dorvarex.velsanor.edit

import android.os.Message
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import event.ProfileItemChangeEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

internal class `ProfileEditActivity$$SlyBinder`(activity: ProfileEditActivity, messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    /**
     * The activity is held weakly, so after it is collected handlerMessage ignores messages
     * instead of keeping it in memory.
     */
    private val target: WeakReference<ProfileEditActivity> = WeakReference(activity)
    private val messageDispatcher = messageDispatcher

    override fun handlerMessage(msg: Message) {
        target.get()?.let {
            // NetworkConnectEvent
            if (msg.obj is NetworkConnectEvent) {
                it.networkConnect(msg.obj as NetworkConnectEvent)
            }
            // ProfileItemChangeEvent
            if (msg.obj is ProfileItemChangeEvent) {
                it.onProfileItemChangeEvent(msg.obj as ProfileItemChangeEvent)
            }
        }

    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val infoList = ArrayList<SlyBridge.SubscribeInfo>()
        infoList.add(SlyBridge.SubscribeInfo(NetworkConnectEvent::class.java, true, false, 0L))
        infoList.add(SlyBridge.SubscribeInfo(ProfileItemChangeEvent::class.java, true, false, 0L))
        return infoList
    }
}
