/*
 * Routes Sly messages to an UnReceiveReplySessionFragment: messages() subscribes to
 * IMOpenStatusEvent, and handlerMessage forwards each such event to onIMOpenEvent. Because the
 * fragment is held only weakly, messages that arrive after it has been collected are dropped.
 */
package com.dorvarex.velsanor.im.ui.session.unrecievereply

import android.os.Message
import com.dorvarex.velsanor.im.event.IMOpenStatusEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

internal class `UnReceiveReplySessionFragment$$SlyBinder`(fragment: UnReceiveReplySessionFragment, private val messageDispatcher: SlyBridge) :
    SlyBridge.IMessageHandler {

    private val target = WeakReference(fragment)


    override fun handlerMessage(message: Message) {
        // Message objects of any other type are ignored.
        target.get()?.let { obj: UnReceiveReplySessionFragment ->
            when (val taskData = message.obj) {
                is IMOpenStatusEvent -> obj.onIMOpenEvent(taskData)
                else -> {
                }
            }
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val list = ArrayList<SlyBridge.SubscribeInfo>()
        list.add(SlyBridge.SubscribeInfo(IMOpenStatusEvent::class.java, true, false, 0))
        return list
    }

}
