/*
 * Bridges the Sly message bus to VideoFlipper by subscribing to AppBackgroundForegroundEvent and
 * forwarding each matching message to the view's handler.
 */
package com.dorvarex.velsanor.home.quick.view

import android.os.Message
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

internal class `VideoFlipper$$SlyBinder`(target: VideoFlipper, messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    /**
     * A weak reference, so a registration on the bus does not keep the view alive.
     */
    private var target: WeakReference<VideoFlipper> = WeakReference(target)
    private var messageDispatcher: SlyBridge = messageDispatcher

    // Subscribes to app background/foreground events
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val list = ArrayList<SlyBridge.SubscribeInfo>()
        list.add(SlyBridge.SubscribeInfo(AppBackgroundForegroundEvent::class.java, true, false, 0L))
        return list
    }

    override fun handlerMessage(message: Message) {
        // Messages that arrive after the view has been collected are dropped.
        val target = target.get() ?: return
        val obj = message.obj
        // Message objects of any other type are ignored.
        if (obj is AppBackgroundForegroundEvent) {
            target.onAppBackgroundForegroundEvent(obj)
        }
    }
}
