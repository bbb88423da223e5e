/*
 * Routes Sly messages to `AppConfigV2`. `messages` declares a single subscription, to
 * `BssChangeMessage`. `handlerMessage` passes any message whose obj is a `BssChangeMessage` to
 * `notifyChangedConfig`. It holds the target weakly and drops messages once the target is gone.
 */
package com.dorvarex.velsanor.framework.appconfig

import android.os.Message
import java.lang.ref.WeakReference
import java.util.ArrayList
import app.message4.BssChangeMessage
import tv.athena.core.sly.SlyBridge

internal class `AppConfigV2$$SlyBinder`(v: AppConfigV2, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    private val target = WeakReference<AppConfigV2>(v)
    override fun handlerMessage(message: Message) {
        val v = target.get() ?: return
        when (val payload = message.obj) {
            is BssChangeMessage -> {
                v.notifyChangedConfig(payload)
            }
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val supports = ArrayList<SlyBridge.SubscribeInfo>()
        supports.add(SlyBridge.SubscribeInfo(BssChangeMessage::class.java, false, false, 0L))
        return supports
    }
}
