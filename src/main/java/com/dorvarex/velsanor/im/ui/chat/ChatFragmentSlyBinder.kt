/*
 * Routes bus messages to the chat fragment. messages() tells the SlyBridge which event classes
 * this handler takes. handlerMessage takes the obj payload of each delivered Message and calls the
 * fragment method that matches its type. The fragment is held only weakly, so the binder never
 * keeps it alive, and messages that arrive after it is gone are dropped. Both methods list the
 * same seventeen classes in the same order, so a new event has to be added to both.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.os.Message

import com.dorvarex.velsanor.im.data.event.HideKeyBoardEvent
import com.dorvarex.velsanor.im.data.event.IncomeTipsClickEvent
import com.dorvarex.velsanor.im.data.event.ShowWebViewDialogEvent
import com.dorvarex.velsanor.im.data.event.VoucherExchangeClickEvent
import com.dorvarex.velsanor.im.data.event.WithdrawMsgClickEvent
import com.dorvarex.velsanor.im.event.FlippedChatEvent
import com.dorvarex.velsanor.im.event.IMOpenStatusEvent
import com.dorvarex.velsanor.im.event.IMSendUserCallbackMsgEvent
import com.dorvarex.velsanor.im.event.MissYouClickEvent
import com.dorvarex.velsanor.im.event.ShowGiftBarEvent
import com.dorvarex.velsanor.im.event.SpanVideoChatEvent
import com.dorvarex.velsanor.im.event.SweetKissMsgClickEvent

import java.lang.ref.WeakReference

import tv.athena.core.sly.SlyBridge

import app.lorritec.LorriTecDescClickEvent

import event.IntimacyLevelDialogEvent
import app.event.LorriTecMessage
import event.InviteGuardClickEvent
import event.IntimacyDialogEvent

/**
 * The name contains literal dollar signs, so Kotlin code that refers to this class must write it
 * in backticks.
 */
internal class `ChatFragment$$SlyBinder`(fragment: ChatFragment, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    private val target = WeakReference(fragment)

    override fun handlerMessage(message: Message) {
        // Returns at once if the fragment has been garbage collected; no handler runs and the
        // message is not kept for later.
        val target = target.get() ?: return
        val _message = message.obj
        // Each check is a separate if rather than an else-if. A payload that is an instance of
        // several listed types through inheritance therefore reaches every matching handler, in
        // this order.
        if(_message is IMSendUserCallbackMsgEvent) {
            target.onIMSendUserCallbackMsgEvent(_message)
        }
        if(_message is FlippedChatEvent) {
            target.openFlippedChatEvent(_message)
        }
        // ShowWebViewDialogEvent here and ShowGiftBarEvent further down are both passed to
        // showGiftBarByMessage.
        if(_message is ShowWebViewDialogEvent) {
            target.showGiftBarByMessage(_message)
        }
        if(_message is SpanVideoChatEvent) {
            target.spanVideoChatEvent(_message)
        }
        if(_message is IntimacyLevelDialogEvent) {
            target.openIntimacyLevelDialog(_message)
        }
        if(_message is MissYouClickEvent) {
            target.onMissYouMsgClickEvent(_message)
        }
        if(_message is IMOpenStatusEvent) {
            target.onIMOpenEvent(_message)
        }
        if(_message is IntimacyDialogEvent) {
            target.intimacyDialogEvent(_message)
        }
        if(_message is VoucherExchangeClickEvent) {
            target.onVoucherExchangeEvent(_message)
        }
        if(_message is HideKeyBoardEvent) {
            target.hideKeyBoardEvent(_message)
        }
        if(_message is WithdrawMsgClickEvent) {
            target.onWithdrawMsgClickEvent(_message)
        }
        if(_message is IncomeTipsClickEvent) {
            target.onIncomeTipsMsgClickEvent(_message)
        }
        if(_message is LorriTecDescClickEvent) {
            target.clickLorriTecDescEvent(_message)
        }
        if(_message is SweetKissMsgClickEvent) {
            target.onSweetKissMsgClickEvent(_message)
        }
        if(_message is LorriTecMessage) {
            target.sendLorriTec(_message)
        }
        if(_message is InviteGuardClickEvent) {
            target.clickInviteGuardEvent(_message)
        }
        if(_message is ShowGiftBarEvent) {
            target.showGiftBarByMessage(_message)
        }
    }

    /**
     * Builds a fresh list on every call, with one SubscribeInfo per event class and the same three
     * trailing arguments each time. Keep it in step with the checks in handlerMessage, which
     * ignores payloads of any other type.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val messages = ArrayList<SlyBridge.SubscribeInfo>()
        messages.add(SlyBridge.SubscribeInfo(IMSendUserCallbackMsgEvent::class.java, true, false, 0L))
        messages.add(SlyBridge.SubscribeInfo(FlippedChatEvent::class.java, true, false, 0L))
        messages.add(SlyBridge.SubscribeInfo(ShowWebViewDialogEvent::class.java, true, false, 0L))
        messages.add(SlyBridge.SubscribeInfo(SpanVideoChatEvent::class.java, true, false, 0L))
        messages.add(SlyBridge.SubscribeInfo(IntimacyLevelDialogEvent::class.java, true, false, 0L))
        messages.add(SlyBridge.SubscribeInfo(MissYouClickEvent::class.java, true, false, 0L))
        messages.add(SlyBridge.SubscribeInfo(IMOpenStatusEvent::class.java, true, false, 0L))
        messages.add(SlyBridge.SubscribeInfo(IntimacyDialogEvent::class.java, true, false, 0L))
        messages.add(SlyBridge.SubscribeInfo(VoucherExchangeClickEvent::class.java, true, false, 0L))
        messages.add(SlyBridge.SubscribeInfo(HideKeyBoardEvent::class.java, true, false, 0L))
        messages.add(SlyBridge.SubscribeInfo(WithdrawMsgClickEvent::class.java, true, false, 0L))
        messages.add(SlyBridge.SubscribeInfo(IncomeTipsClickEvent::class.java, true, false, 0L))
        messages.add(SlyBridge.SubscribeInfo(LorriTecDescClickEvent::class.java, true, false, 0L))
        messages.add(SlyBridge.SubscribeInfo(SweetKissMsgClickEvent::class.java, true, false, 0L))
        messages.add(SlyBridge.SubscribeInfo(LorriTecMessage::class.java, true, false, 0L))
        messages.add(SlyBridge.SubscribeInfo(InviteGuardClickEvent::class.java, true, false, 0L))
        messages.add(SlyBridge.SubscribeInfo(ShowGiftBarEvent::class.java, true, false, 0L))
        return messages
    }
}
