/*
 * Routes Sly messages to NewbieTaskDialog by subscribing to ErrorEvent and passing each matching
 * message object to onKickOut. It holds the dialog through a weak reference.
 */
package com.dorvarex.velsanor.home.dialogs

import android.os.Message
import event2.ErrorEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

internal class `NewbieTaskDialog$$SlyBinder`(dialog: NewbieTaskDialog, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    private val target = WeakReference<NewbieTaskDialog>(dialog)

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return arrayListOf(
            SlyBridge.SubscribeInfo(ErrorEvent::class.java, true, false, 0L)
        )
    }

    override fun handlerMessage(message: Message) {
        // Once the dialog has been garbage collected, incoming messages are ignored.
        val newbieTaskDialog = target.get() ?: return
        when(val obj = message.obj) {
            is ErrorEvent -> {
                newbieTaskDialog.onKickOut(obj)
            }
        }
    }
}
