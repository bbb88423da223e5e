/*
 * Routes Sly messages to the fragment's handlers by payload type and declares the three event
 * types it subscribes to. The fragment is held weakly, so messages that arrive after it is
 * collected are dropped.
 */
package com.duowan.voice.shortvideo.play

import android.os.Message
import com.dorvarex.velsanor.commonresource.bean.FreeVideoVoucherEvent
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import tv.athena.core.sly.SlyBridge
import event2.EmptyEvent
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * sly事件消息绑定器
 *
 */
internal class `ShortVideoPlayFragment$$SlyBinder`(fragment: ShortVideoPlayFragment, messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler{
    private var target = WeakReference<ShortVideoPlayFragment>(fragment)
    private var messageDispatcher: SlyBridge = messageDispatcher

    /**
     * Dispatches on the runtime type of message.obj; payloads of any other type are ignored.
     */
    override fun handlerMessage(message: Message) {
        val t = target.get()?:return
        //券
        if (message.obj is FreeVideoVoucherEvent) {
            t.freeVideoVoucherEvent(message.obj as FreeVideoVoucherEvent)
        }
        if (message.obj is EmptyEvent) {
            t.onLogoutEvent(message.obj as EmptyEvent)
        }
        if(message.obj is NetworkConnectEvent) {
            t.onNetworkChange(message.obj as NetworkConnectEvent)
        }
    }

    override fun messages(): java.util.ArrayList<SlyBridge.SubscribeInfo> {
        // Builds a new list on each call, with one entry per handler above.
        var subscribeList = ArrayList<SlyBridge.SubscribeInfo>()
        subscribeList.add(SlyBridge.SubscribeInfo(FreeVideoVoucherEvent::class.java, true, false, 0L))
        subscribeList.add(SlyBridge.SubscribeInfo(EmptyEvent::class.java, true, false, 0L))
        subscribeList.add(SlyBridge.SubscribeInfo(NetworkConnectEvent::class.java, true, false, 0L))
        return subscribeList
    }
}
