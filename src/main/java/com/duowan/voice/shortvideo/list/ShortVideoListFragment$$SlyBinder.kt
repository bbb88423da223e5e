/*
 * Forwards ShortVideoEvent messages from SlyBridge to a ShortVideoListFragment. The fragment is
 * held through a WeakReference, so this binder does not keep it alive, and messages that arrive
 * after it is collected are dropped. messages() declares the subscribed type, and handlerMessage()
 * casts matching objects and passes them on.
 */
package com.duowan.voice.shortvideo.list

import com.duowan.voice.shortvideo.ShortVideoEvent
import java.lang.ref.WeakReference
import java.util.ArrayList
import tv.athena.core.sly.SlyBridge

internal class `ShortVideoListFragment$$SlyBinder` : SlyBridge.IMessageHandler {
    private val target: WeakReference<ShortVideoListFragment>
    private val messageDispatcher: SlyBridge
   constructor(target: ShortVideoListFragment, messageDispatcher: SlyBridge) {
        this.target = WeakReference<ShortVideoListFragment>(target)
        this.messageDispatcher = messageDispatcher
    }

    override fun handlerMessage(message: android.os.Message) {
        val target: ShortVideoListFragment = target.get() ?: return
        when {
            message.obj is ShortVideoEvent -> {
                // Calls the fragment's upDataShortVideoListEvent, which ignores the event's
                // contents and scrolls the list to the top and refreshes it.
                target.upDataShortVideoListEvent(message.obj as ShortVideoEvent)
            }
            else -> {
            }
        }
    }


    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val subscribeInfoList = arrayListOf<SlyBridge.SubscribeInfo>()
        subscribeInfoList.add(SlyBridge.SubscribeInfo(ShortVideoEvent::class.java, true, false, 0L))
        return subscribeInfoList
    }

}
