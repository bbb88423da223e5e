/*
 * Routes Sly messages to a WalletDialog held by a weak reference, so a pending message neither
 * keeps the dialog alive nor reaches it after collection. messages() subscribes to
 * CloseGiftDialogEvent and UnicastEvent; handlerMessage casts message.obj and calls onEvent or
 * onPayConsumeConfirmEvent.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.dialogs

import android.os.Message
import com.dorvarex.velsanor.revenue.api.gift.CloseGiftDialogEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent

internal class `WalletDialog$$SlyBinder`(dialog: WalletDialog, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    private val target: WeakReference<WalletDialog> = WeakReference(dialog)

    override fun handlerMessage(message: Message) {
        val host = target.get() ?: return
        (message.obj as? CloseGiftDialogEvent)?.let {
            host.onEvent(it)
        }
        (message.obj as? UnicastEvent)?.let {
            host.onPayConsumeConfirmEvent(it)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val subscribeInfoList = arrayListOf<SlyBridge.SubscribeInfo>()
        subscribeInfoList.add(SlyBridge.SubscribeInfo(CloseGiftDialogEvent::class.java, true, false, 0L))
        subscribeInfoList.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L))
        return subscribeInfoList
    }
}
