/*
 * Routes dispatched messages to VipInfoRepository, sending UserUnoEvent to onLoginSuccess and
 * UnicastEvent to onVipChangeUnicast. It holds the repository only weakly, and messages() declares
 * those two subscribed classes.
 */
package com.dorvarex.velsanor.im.impl

import android.os.Message
import event2.UserUnoEvent
import java.lang.ref.WeakReference
import unicast.UnicastEvent
import tv.athena.core.sly.SlyBridge

internal class `VipInfoRepository$$SlyBinder`(repository: VipInfoRepository, private var messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    private var target: WeakReference<VipInfoRepository> = WeakReference(repository)

    override fun handlerMessage(msg: Message) {
        // A cleared reference drops the message.
        val repo = target.get() ?: return
        if (msg.obj is UserUnoEvent) {
            repo.onLoginSuccess(msg.obj as UserUnoEvent)
        }

        // This is a separate if, not an else-if, so each type is tested on its own.
        if(msg.obj is UnicastEvent){
            repo.onVipChangeUnicast(msg.obj as UnicastEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val infos = arrayListOf<SlyBridge.SubscribeInfo>()
        infos.add(SlyBridge.SubscribeInfo(UserUnoEvent::class.java, true, false, 0L))
        // Without this entry, UnicastEvent would not be subscribed and the check above would never
        // run.
        infos.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L))
        return infos
    }
}
