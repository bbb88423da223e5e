/*
 * Hands dispatched messages carrying a UserUnoEvent to VipGuideRepository.onLoginSuccess, keeping
 * only a weak reference to the repository.
 */
package com.dorvarex.velsanor.im.impl

import android.os.Message
import event2.UserUnoEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

internal class `VipGuideRepository$$SlyBinder`(repository: VipGuideRepository, private var messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    private var target: WeakReference<VipGuideRepository> = WeakReference(repository)

    override fun handlerMessage(msg: Message) {
        // If the reference has been cleared, the message is dropped.
        val repo = target.get() ?: return
        if (msg.obj is UserUnoEvent) {
            repo.onLoginSuccess(msg.obj as UserUnoEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val infos = arrayListOf<SlyBridge.SubscribeInfo>()
        // The single subscription entry; the class listed here must match the type checked in
        // handlerMessage.
        infos.add(SlyBridge.SubscribeInfo(UserUnoEvent::class.java, true, false, 0L))
        return infos
    }
}
