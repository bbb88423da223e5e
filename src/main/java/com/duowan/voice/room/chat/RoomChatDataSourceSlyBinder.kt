/*
 * Relays Sly bus messages to a RoomChatDataSource held through a WeakReference, so the binder
 * never keeps the ViewModel alive and drops messages once it is gone. messages() subscribes to
 * BroadcastEvent three times and UnicastEvent once, one entry per @MessageBinding method.
 */
package com.duowan.voice.room.chat

import android.os.Message
import events.BroadcastEvent
import unicast.UnicastEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference
import java.util.ArrayList

internal class `RoomChatDataSource$$SlyBinder`(source: RoomChatDataSource, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler{
	private var target = WeakReference(source)

	override fun handlerMessage(message: Message) {
		val source = target.get() ?: return

		// Every BroadcastEvent reaches all three broadcast handlers in this order, and each
		// handler filters by names itself.
		if (message.obj is BroadcastEvent) {
		source.onPublicScreen(message.obj as BroadcastEvent)
		}
		if (message.obj is UnicastEvent) {
		source.registerUnicast(message.obj as UnicastEvent)
		}
		if (message.obj is BroadcastEvent) {
		source.onSendFollowStatusMessage(message.obj as BroadcastEvent)
		}
		if (message.obj is BroadcastEvent) {
		source.commonBroadcastEvent(message.obj as BroadcastEvent)
		}
	}

	override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
		val list = ArrayList<SlyBridge.SubscribeInfo>()
		list.add(SlyBridge.SubscribeInfo(BroadcastEvent::class.java , true , false , 0L))
		list.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java , true , false , 0L))
		list.add(SlyBridge.SubscribeInfo(BroadcastEvent::class.java , true , false , 0L))
		list.add(SlyBridge.SubscribeInfo(BroadcastEvent::class.java , true , false , 0L))
		return list
	}

}
