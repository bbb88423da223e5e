/*
 * Routes Sly messages to one CommonActiveDialog, forwarding only CommonActiveDialogCloseEvent
 * payloads to its handler.
 */
package com.dorvarex.velsanor.commonresource.activedialog

import android.os.Message
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

internal class `CommonActiveDialog$$SlyBinder`(obj: CommonActiveDialog, private var messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    private var target: WeakReference<CommonActiveDialog>

    init {
        this.target = WeakReference(obj)
    }

    override fun handlerMessage(message: Message) {
        // The dialog is held weakly, so once it has been collected, messages are dropped and the
        // binder does not keep it alive.
        val obj = this.target.get()
        if (obj == null) {
            return
        }
        val messageEvent = message.obj
        if (messageEvent is CommonActiveDialogCloseEvent) {
            obj.onCommonActiveDialogCloseEvent(messageEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val subscribeList = ArrayList<SlyBridge.SubscribeInfo>()
        subscribeList.add(SlyBridge.SubscribeInfo(CommonActiveDialogCloseEvent::class.java, true, false, 0L))
        return subscribeList
    }
}
