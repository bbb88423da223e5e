/*
 * Routes UnicastEvent messages from SlyBridge to a weakly held FreeVideoVoucher, so the
 * subscription does not keep the voucher alive. messages() declares what to receive, and
 * handlerMessage dispatches it.
 */
package com.dorvarex.velsanor.commonresource.util

import android.os.Message
import unicast.UnicastEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

// Forwards SlyBridge messages to a weakly held FreeVideoVoucher.
internal class `FreeVideoVoucher$$SlyBinder`(
    voucher: FreeVideoVoucher,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target = WeakReference<FreeVideoVoucher>(voucher)

    override fun handlerMessage(msg: Message) {
        // Drops messages once the voucher has been collected.
        if (target.get() == null) return

        // Payloads of any other type are ignored.
        when (msg.obj) {
            is UnicastEvent -> {
                target.get()?.onServiceUnicastEvent(msg.obj as UnicastEvent)
            }
            else -> {
            }
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return arrayListOf(
            SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L)
        )
    }
}
