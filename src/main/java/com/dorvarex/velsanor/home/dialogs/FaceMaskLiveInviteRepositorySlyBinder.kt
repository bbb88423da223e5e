/*
 * Forwards Sly messages whose obj is a UnicastEvent to
 * FaceMaskLiveInviteRepository.onUnicastEvent, holding the target weakly.
 */
package com.dorvarex.velsanor.home.dialogs

import android.os.Message
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Sly注解处理生成
 */
internal class `FaceMaskLiveInviteRepository$$SlyBinder`(instance: FaceMaskLiveInviteRepository, messageDispatcher: SlyBridge?):
        SlyBridge.IMessageHandler{
    /**
     * Weak reference, so once the target is collected handlerMessage silently drops messages.
     */
    private var target = WeakReference<FaceMaskLiveInviteRepository?>(instance)
    private val messageDispatcher: SlyBridge?
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo>{
        val subscribeList = ArrayList<SlyBridge.SubscribeInfo>()
        // Subscribes to UnicastEvent only, so other message types never reach handlerMessage.
        subscribeList.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0))
        return subscribeList
    }

    override fun handlerMessage(message: Message){
        val thiz = target.get()
        if (thiz == null) return
        // A message whose obj is another type is ignored.
        if (message.obj is UnicastEvent) thiz.onUnicastEvent(message.obj as UnicastEvent?)

    }

    init {
        this.messageDispatcher = messageDispatcher
    }
}
