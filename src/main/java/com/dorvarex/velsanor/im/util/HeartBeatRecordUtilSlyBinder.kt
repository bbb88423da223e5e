/*
 * Routes Sly bus messages to HeartBeatRecordUtil. messages() subscribes to EmptyEvent and
 * ErrorEvent, and handlerMessage forwards each matching payload to onLogoutEvent or
 * onKickOutEvent.
 */
package com.dorvarex.velsanor.im.util

import android.os.Message
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

internal class `HeartBeatRecordUtil$$SlyBinder`(bind : HeartBeatRecordUtil, private val messageDispatcher : SlyBridge): SlyBridge.IMessageHandler {

    /**
     * Held weakly; once the target has been collected, incoming messages are dropped.
     */
    private val target = WeakReference<HeartBeatRecordUtil>(bind)

    override fun handlerMessage(message: Message) {
        val bind = target.get()?: return
        if(message.obj is event2.EmptyEvent){
            bind.onLogoutEvent(message.obj as event2.EmptyEvent)
        }
        if(message.obj is event2.ErrorEvent){
            bind.onKickOutEvent(message.obj as event2.ErrorEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val arrayList = ArrayList<SlyBridge.SubscribeInfo>()
        arrayList.add(SlyBridge.SubscribeInfo(event2.EmptyEvent::class.java, true,false,0))
        arrayList.add(SlyBridge.SubscribeInfo(event2.ErrorEvent::class.java, true,false,0))
        return arrayList
    }


}
