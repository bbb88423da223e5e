/*
 * Routes Sly messages to DataConfigManager. It subscribes to UnicastEvent and forwards each one to
 * onAppFuncShieldUpdateUnicast, which does its own filtering.
 */
package com.dorvarex.velsanor.framework.dataconfig

import android.os.Message
import java.lang.ref.WeakReference
import java.util.ArrayList
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent

internal class `DataConfigManager$$SlyBinder`(value: DataConfigManager,
                                     private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    /**
     * Because this is a weak reference, handlerMessage returns without doing anything once the
     * manager is gone.
     */
    private val target: WeakReference<DataConfigManager> = WeakReference<DataConfigManager>(value)
    override fun handlerMessage(message: Message) {
        val value: DataConfigManager? = target.get()
        if (value == null) { return }
        when (message.obj) {
            is UnicastEvent -> {
                value.onAppFuncShieldUpdateUnicast(message.obj as UnicastEvent)
            }
            else -> return
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val list =  ArrayList<SlyBridge.SubscribeInfo>()
        list.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L))
        return list
    }
}
