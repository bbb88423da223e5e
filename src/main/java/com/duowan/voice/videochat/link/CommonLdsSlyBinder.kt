/*
 * Routes Sly bus messages to a CommonLds. messages() declares the five event classes to subscribe
 * to, and handlerMessage dispatches each incoming Message by the runtime type of its obj to the
 * matching CommonLds handler.
 */
package com.duowan.voice.videochat.link

import android.os.Message
import broadcast.BroadcastStrGroupEvent
import unicast.UnicastEvent
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import app.event.face.ScenesMessage
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

internal class `CommonLds$$SlyBinder`(
    lds: CommonLds,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {
    /**
     * Held weakly so this binder does not keep the CommonLds alive; once that object is collected,
     * every incoming message is dropped.
     */
    private val target = WeakReference(lds)
    override fun handlerMessage(message: Message) {
        val that = target.get() ?: return
        val msgObj = message.obj
        // An obj of any unlisted type is ignored, and only the first matching branch runs.
        when (msgObj) {
            is NetworkConnectEvent -> {
                that.networkConnect(msgObj)
            }

            is AppBackgroundForegroundEvent -> {
                that.onAppBackgroundForegroundEvent(msgObj)
            }

            is BroadcastStrGroupEvent -> {
                that.onBroadcastStrGroupEvent(msgObj)
            }

            is UnicastEvent -> {
                that.onIncomeUnicast(msgObj)
            }

            is ScenesMessage -> {
                that.restartFaceDetection(msgObj)
            }

            else -> {}
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val ret = ArrayList<SlyBridge.SubscribeInfo>()
        // These five entries must stay in step with the branches in handlerMessage, or a
        // subscribed event goes unhandled.
        ret.add(SlyBridge.SubscribeInfo(NetworkConnectEvent::class.java, true, false, 0L))
        ret.add(SlyBridge.SubscribeInfo(AppBackgroundForegroundEvent::class.java, true, false, 0L))
        ret.add(SlyBridge.SubscribeInfo(BroadcastStrGroupEvent::class.java, true, false, 0L))
        ret.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L))
        ret.add(SlyBridge.SubscribeInfo(ScenesMessage::class.java, true, false, 0L))
        return ret
    }

}
