package com.duowan.voice.zeus.state.call

import android.os.Message
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

/**
 * Routes Sly messages to the @MessageBinding handlers of BaseCall. The target is held weakly;
 * once it is collected, messages are dropped.
 */
internal class `BaseCall$$SlyBinder`(
    target: BaseCall,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target = WeakReference(target)

    override fun handlerMessage(msg: Message) {
        val t = target.get() ?: return
        val obj = msg.obj
        if (obj is AppBackgroundForegroundEvent) {
            t.onAppBackgroundForegroundEvent(obj)
        }
    }

    /**
     * One entry per handled message class; each needs a branch in handlerMessage.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return arrayListOf(
            SlyBridge.SubscribeInfo(AppBackgroundForegroundEvent::class.java, true, false, 0L)
        )
    }
}
