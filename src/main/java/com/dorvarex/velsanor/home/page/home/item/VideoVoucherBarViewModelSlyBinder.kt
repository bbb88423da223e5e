/*
 * Bridges Sly bus messages to VideoVoucherBarViewModel: messages declares a single subscription
 * for UnicastEvent, and handlerMessage forwards each such event to onServiceUnicastEvent.
 */
package com.dorvarex.velsanor.home.page.home.item

import android.os.Message
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent
import java.lang.ref.WeakReference

internal class `VideoVoucherBarViewModel$$SlyBinder`(
    model: VideoVoucherBarViewModel,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {
    /**
     * Held weakly so the binder does not keep a cleared view model alive.
     */
    private val target: WeakReference<VideoVoucherBarViewModel> = WeakReference(model)

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val msgList = ArrayList<SlyBridge.SubscribeInfo>()
        msgList.add(
            SlyBridge.SubscribeInfo(
                UnicastEvent::class.java,
                true,
                false,
                0L
            )
        )
        return msgList
    }

    override fun  handlerMessage(message: Message) {
        // Once the view model has been collected the message is dropped, and objects other than
        // UnicastEvent fall through the when untouched.
        val instance = target.get() ?: return
        val messageObj = message.obj
        when (messageObj) {
            is UnicastEvent -> {
                instance.onServiceUnicastEvent(messageObj)
            }
        }
    }
}
