/*
 * Routes bus messages to a VideoChatActivity. messages() subscribes to the gift and cancel-invite
 * event classes. handlerMessage() checks the type of each incoming payload and calls the matching
 * activity method. The activity is held through a WeakReference, so messages that arrive after it
 * has been collected are dropped.
 */
package com.duowan.voice.videochat

import android.os.Message

import com.duowan.voice.videochat.event.RecieveOrSendGiftEvent
import com.duowan.voice.videochat.event.VCCancelInviteEvent

import java.lang.ref.WeakReference

import tv.athena.core.sly.SlyBridge

internal class `VideoChatActivity$$SlyBinder`(activity: VideoChatActivity, messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler{

        private var target: WeakReference<VideoChatActivity> = WeakReference(activity)

        private var messageDispatcher = messageDispatcher

        override fun handlerMessage(msg: Message) {
            target.get()?.let { activity ->
                if (msg.obj is RecieveOrSendGiftEvent) {
                    activity.onRecieveGiftEvent(msg.obj as RecieveOrSendGiftEvent)
                }
                if (msg.obj is VCCancelInviteEvent) {
                    activity.cancelInviteEvent(msg.obj as VCCancelInviteEvent)
                }
            }
        }

        /**
         * Builds a new list on each call. Its two entries match the two type checks in
         * handlerMessage.
         */
        override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
            val subList = ArrayList<SlyBridge.SubscribeInfo>()
            subList.add(SlyBridge.SubscribeInfo(RecieveOrSendGiftEvent::class.java, true, false, 0))
            subList.add(SlyBridge.SubscribeInfo(VCCancelInviteEvent::class.java, true, false, 0))
            return subList
        }
    }
