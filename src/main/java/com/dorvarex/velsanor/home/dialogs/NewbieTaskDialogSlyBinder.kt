package com.dorvarex.velsanor.home.dialogs

import android.os.Message
import event2.ErrorEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

class `NewbieTaskDialog$$SlyBinder`(dialog: NewbieTaskDialog, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    /**
     * A weak reference keeps the binder from holding the dialog alive.
     */
    private val target = WeakReference<NewbieTaskDialog>(dialog)

    /**
     * ErrorEvent is the only message routed, and it goes to onKickOut.
     */
    override fun messages(): ArrayList<SlyBridge.ua230> {
        return arrayListOf(
            SlyBridge.ua230(ErrorEvent::class.java, true, false, 0L)
        )
    }

    override fun handlerMessage(message: Message) {
        // If the dialog is already collected, the message is dropped.
        val newbieTaskDialog = target.get() ?: return
        when(val obj = message.obj) {
            is ErrorEvent -> {
                newbieTaskDialog.onKickOut(obj)
            }
        }
    }
}
