/*
 * Forwards bus messages to a CallRecordViewModel: messages() lists the two event classes to
 * subscribe to, and handlerMessage() checks each incoming payload's type and calls the matching
 * handler.
 */
package com.dorvarex.velsanor.im.ui.session.callrecord

import android.os.Message
import com.duowan.voice.videochat.api.VoiceVideoChatEndEvent
import event2.UserUnoEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

/**
 * Dispatches Sly messages to the @MessageBinding handlers of CallRecordViewModel.
 */
internal class `CallRecordViewModel$$SlyBinder`(bindTarget: CallRecordViewModel, private val messageDispatcher: SlyBridge?) :
 SlyBridge.IMessageHandler {
    /**
     * Held weakly so this binder does not keep the view model alive after it has been cleared.
     */
    private val target = WeakReference<CallRecordViewModel>(bindTarget)

    override fun handlerMessage(msg: Message) {
        // Messages that arrive after the view model has been collected are dropped.
        val bindTarget = target.get() ?: return
        if (msg.obj is UserUnoEvent) {
            bindTarget.onLoginEvent(msg.obj as UserUnoEvent)	
        }
        if (msg.obj is VoiceVideoChatEndEvent) {
            bindTarget.on1v1ChatEndEvent(msg.obj as VoiceVideoChatEndEvent)	
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return arrayListOf<SlyBridge.SubscribeInfo>().apply{
            add(SlyBridge.SubscribeInfo(UserUnoEvent::class.java,true, false, 0L))
            add(SlyBridge.SubscribeInfo(VoiceVideoChatEndEvent::class.java,true, false, 0L))
        }	
    }
}
