/*
 * Delivers bus messages to a FaceMaskDataSource: messages() subscribes to FaceMaskDropDownEvent
 * and UnicastEvent, and handlerMessage routes each message's obj by its type to the matching
 * handler.
 */
package com.duowan.voice.videochat.facemask

import android.os.Message
import com.duowan.voice.videochat.event.FaceMaskDropDownEvent
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent
import java.lang.ref.WeakReference

internal class `FaceMaskDataSource$$SlyBinder`(
    source: FaceMaskDataSource,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    /**
     * Held weakly so this binder does not keep the data source alive; once the source is
     * collected, handlerMessage returns and the message is dropped.
     */
    private val target: WeakReference<FaceMaskDataSource> = WeakReference(source)
    override fun handlerMessage(msg: Message) {
        val ds = target.get() ?: return

        // An obj of neither type is ignored.
        if (msg.obj is FaceMaskDropDownEvent) {
            ds.handleDropDownFaceMaskEvent(msg.obj as FaceMaskDropDownEvent)
        }
        if (msg.obj is UnicastEvent) {
            ds.onServiceUnicast(msg.obj as UnicastEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return arrayListOf<SlyBridge.SubscribeInfo>().apply {
            add(SlyBridge.SubscribeInfo(FaceMaskDropDownEvent::class.java, true, false, 0L))
            add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L))
        }
    }
}
