/*
 * Delivers Sly messages to a HomeBottomEntriesContainer held through a weak reference, so the
 * dispatcher does not keep the view alive. messages() subscribes only to EmptySlyMessage, and
 * handlerMessage forwards each such message to homeRefresh.
 */
package com.dorvarex.velsanor.home.widget

import android.os.Message
import app.message.EmptySlyMessage
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference
import java.util.ArrayList

internal class `HomeBottomEntriesContainer$$SlyBinder`(
    container: HomeBottomEntriesContainer,
    private var messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private var target: WeakReference<HomeBottomEntriesContainer> = WeakReference<HomeBottomEntriesContainer>(container)

    override fun handlerMessage(msg: Message) {
        // Drops the message once the container has been garbage collected.
        val container = target.get() ?: return
        val obj = msg.obj
        when (obj) {
            is EmptySlyMessage -> {
                container.homeRefresh(obj)
            }
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return ArrayList<SlyBridge.SubscribeInfo>().apply {
            add(SlyBridge.SubscribeInfo(EmptySlyMessage::class.java, true, false, 0L))
        }
    }
}
