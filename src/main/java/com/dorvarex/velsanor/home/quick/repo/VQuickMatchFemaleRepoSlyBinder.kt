/*
 * messages() declares one subscription, to VoiceVideoChatEndEvent. handlerMessage receives each
 * delivered Message and dispatches on the type of its obj.
 */
package com.dorvarex.velsanor.home.quick.repo

import android.os.Message
import com.duowan.voice.videochat.api.VoiceVideoChatEndEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

/**
 * 把 [VoiceVideoChatEndEvent] 转发给 [VQuickMatchFemaleRepo.registerTime]；repo 以弱引用持有。
 */
internal class `VQuickMatchFemaleRepo$$SlyBinder`(
    repo: VQuickMatchFemaleRepo,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {
    /**
     * Held weakly so the binder does not keep the repo alive; after it is collected, messages are
     * dropped.
     */
    private val target = WeakReference(repo)

    override fun handlerMessage(message: Message) {
        // A message whose obj is any other type is ignored.
        target.get()?.let { repo ->
            when (val obj = message.obj) {
                is VoiceVideoChatEndEvent -> repo.registerTime(obj)
            }
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return arrayListOf<SlyBridge.SubscribeInfo>(
            SlyBridge.SubscribeInfo(VoiceVideoChatEndEvent::class.java, true, false, 0L)
        )
    }
}
