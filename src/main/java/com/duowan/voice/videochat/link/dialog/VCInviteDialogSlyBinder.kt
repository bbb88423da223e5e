/*
 * Connects Sly to VCInviteDialog: messages() subscribes to VCCancelInviteEvent, and handlerMessage
 * forwards each such payload to cancelInviteEvent. The dialog is held through a WeakReference, so
 * the binder does not keep it alive, and messages are dropped once it has been collected.
 */
package com.duowan.voice.videochat.link.dialog

import android.os.Message
import com.duowan.voice.videochat.event.VCCancelInviteEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

internal class `VCInviteDialog$$SlyBinder`(dialog: VCInviteDialog, private var messageDispatcher: SlyBridge): SlyBridge.IMessageHandler {
    //目标对象
    private var target = WeakReference<VCInviteDialog>(dialog)

    override fun handlerMessage(message: Message) {
        val dialog = target.get() ?: return
        when(message.obj) {
            is VCCancelInviteEvent -> dialog.cancelInviteEvent(message.obj as VCCancelInviteEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return ArrayList<SlyBridge.SubscribeInfo>().apply {
            add(SlyBridge.SubscribeInfo(VCCancelInviteEvent::class.java, true, false, 0L))
        }
    }
}
