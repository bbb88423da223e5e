/*
 * Routes SlyBridge messages to an AllSessionFragment. messages() lists the four event classes to
 * subscribe to, and handlerMessage passes each message object of one of those classes to the
 * fragment's handler for that type. The fragment is held through a WeakReference, so the binder
 * does not keep it alive. Once the fragment has been collected, incoming messages are dropped.
 */
package com.dorvarex.velsanor.im.ui.session.sessionandintimate

import android.os.Message
import com.dorvarex.velsanor.im.data.event.UnRecvReplyFragmentFinishEvent
import com.dorvarex.velsanor.im.event.IMOpenStatusEvent
import com.dorvarex.velsanor.im.event.OneKeyProtectSwitchEvent
import event2.EmptyEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

internal class `AllSessionFragment$$SlyBinder`(allSessionFragment: AllSessionFragment, private val messageDispatcher: SlyBridge): SlyBridge.IMessageHandler {

    private val target = WeakReference<AllSessionFragment>(allSessionFragment)
    override fun handlerMessage(message: Message) {
        val allSessionFragment = target.get() ?: return

        // These are separate ifs rather than else-if, so an object that is an instance of several
        // subscribed types reaches every matching handler.
        if (message.obj is EmptyEvent) {
            allSessionFragment.onLogoutEvent(message.obj as EmptyEvent)
        }

        if (message.obj is IMOpenStatusEvent) {
            allSessionFragment.onIMOpenEvent(message.obj as IMOpenStatusEvent)
        }

        if (message.obj is UnRecvReplyFragmentFinishEvent) {
            allSessionFragment.onUnRecvReplyFragmentFinishEvent(message.obj as UnRecvReplyFragmentFinishEvent)
        }

        if (message.obj is OneKeyProtectSwitchEvent) {
            allSessionFragment.onOneKeyProtectSwitchEvent(message.obj as OneKeyProtectSwitchEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        var list = ArrayList<SlyBridge.SubscribeInfo>()
        list.add(SlyBridge.SubscribeInfo(EmptyEvent::class.java, true, false, 0L))
        list.add(SlyBridge.SubscribeInfo(IMOpenStatusEvent::class.java, true, false, 0L))
        list.add(SlyBridge.SubscribeInfo(UnRecvReplyFragmentFinishEvent::class.java, true, false, 0L))
        list.add(SlyBridge.SubscribeInfo(OneKeyProtectSwitchEvent::class.java, true, false, 0L))
        return list
    }

}
