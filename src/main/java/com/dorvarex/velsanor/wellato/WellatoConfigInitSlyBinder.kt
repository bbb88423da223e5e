/*
 * Sly uses this adapter to deliver messages to WellatoConfigInit: messages declares one
 * subscription, to BssChangeMessage, and handlerMessage calls notifyChangedConfig for each android
 * Message whose obj is that type. The target is held weakly, so once the reference is cleared,
 * messages are dropped without error.
 */
package com.dorvarex.velsanor.wellato

import android.os.Message
import app.message4.BssChangeMessage
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

/**
 * Routes BssChangeMessage to WellatoConfigInit.notifyChangedConfig.
 */
internal class `WellatoConfigInit$$SlyBinder`(target: WellatoConfigInit, private val messageDispatcher: SlyBridge?): SlyBridge.IMessageHandler {

    private val target: WeakReference<WellatoConfigInit> = WeakReference<WellatoConfigInit>(target)

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val list = ArrayList<SlyBridge.SubscribeInfo>()
        list.add(SlyBridge.SubscribeInfo(BssChangeMessage::class.java, false, false, 0L))
        return list
    }

    override fun handlerMessage(message: Message) {
        val target = target.get() ?: return

        when(message.obj) {
            is BssChangeMessage -> {
                target.notifyChangedConfig(message.obj as BssChangeMessage)
            }
        }
    }
}
