/*
 * Connects a HomeFragment to the SlyBridge message bus. messages() lists the four message classes
 * it subscribes to. handlerMessage passes each message's obj to the fragment handler for its type.
 * The fragment is held only weakly, so once it has been collected, incoming messages do nothing.
 */
package com.dorvarex.velsanor.home.page.home

import android.os.Message
import com.dorvarex.velsanor.commonresource.bean.FreeVideoVoucherEvent
import com.dorvarex.velsanor.home.dialogs.DialogMessage
import event2.EmptyEvent
import java.lang.ref.WeakReference
import app.sly.EmptySlyMessage
import tv.athena.core.sly.SlyBridge

internal class `HomeFragment$$SlyBinder`(fragment: HomeFragment, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    /**
     * The weak reference stops the binder from keeping the fragment in memory.
     */
    private val target: WeakReference<HomeFragment> = WeakReference(fragment)

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return ArrayList<SlyBridge.SubscribeInfo>().apply {
            add(SlyBridge.SubscribeInfo(DialogMessage::class.java, true, false, 0L))
            add(SlyBridge.SubscribeInfo(EmptyEvent::class.java, true, false, 0L))
            add(SlyBridge.SubscribeInfo(FreeVideoVoucherEvent::class.java, true, false, 0L))
            add(SlyBridge.SubscribeInfo(EmptySlyMessage::class.java, true, false, 0L))
        }
    }

    override fun handlerMessage(message: Message) {
        // Returns silently once the fragment is gone, so no handler runs on a dead fragment.
        val targetObj = target.get() ?: return
        (message.obj as? DialogMessage)?.also {
            targetObj.onNewbieCloseEvent(it)
        }
        (message.obj as? EmptyEvent)?.also {
            targetObj.onLogoutEvent(it)
        }
        (message.obj as? FreeVideoVoucherEvent)?.also {
            targetObj.freeVideoVoucherEvent(it)
        }
        (message.obj as? EmptySlyMessage)?.also {
            targetObj.homeGotoTopEvent(it)
        }
    }
}
