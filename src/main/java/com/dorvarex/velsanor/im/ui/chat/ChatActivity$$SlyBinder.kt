/*
 * Delivers CloseChatEvent messages from SlyBridge to ChatActivity.closeChatEvent. messages()
 * declares that single subscription. The activity is held only through a weak reference, so the
 * binder does not keep it alive.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.os.Message
import event.CloseChatEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

internal class `ChatActivity$$SlyBinder`(activity: ChatActivity, messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    private var target: WeakReference<ChatActivity> = WeakReference(activity)
    private var messageDispatcher: SlyBridge = messageDispatcher
    override fun handlerMessage(msg: Message) {
        // A collected activity makes the message a silent no-op.
        val contextObj = target.get() ?: return
        when (msg.obj) {
            is CloseChatEvent -> {
                contextObj.closeChatEvent(msg.obj as CloseChatEvent)
            }
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val sybInfoList = ArrayList<SlyBridge.SubscribeInfo>()
        sybInfoList.add(SlyBridge.SubscribeInfo(CloseChatEvent::class.java, true, false, 0L))
        return sybInfoList
    }

}
