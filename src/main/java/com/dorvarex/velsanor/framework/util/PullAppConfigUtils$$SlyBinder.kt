/*
 * Bridges Sly messages to PullAppConfigUtils. It subscribes to AppBackgroundForegroundEvent and
 * forwards each such message to the target's onAppBackgroundForeground.
 */
package com.dorvarex.velsanor.framework.util

import android.os.Message
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

internal class `PullAppConfigUtils$$SlyBinder`(instance: PullAppConfigUtils, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
                    
    /**
     * Held weakly so the binder does not keep the target alive; once the target is collected,
     * messages are dropped.
     */
    private val target = WeakReference<PullAppConfigUtils>(instance) 
           
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val list = ArrayList<SlyBridge.SubscribeInfo>()
        list.add(SlyBridge.SubscribeInfo(AppBackgroundForegroundEvent::class.java, true, false, 0L))
        return list
    }
                    
    override fun handlerMessage(msg: Message) {
        // Dispatch depends on the runtime type of msg.obj, and objects of any other type are
        // ignored.
        when (msg.obj) {
        
        is AppBackgroundForegroundEvent -> {
            target.get()?.apply {
                if (msg.obj != null && msg.obj is AppBackgroundForegroundEvent) {
                    this.onAppBackgroundForeground(msg.obj as AppBackgroundForegroundEvent)
                }
            }
        }
        
    }
    
}

}
