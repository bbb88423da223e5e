/*
 * Routes events delivered by SlyBridge to handler methods on AVChatService. messages() declares
 * six subscriptions: four for UnicastEvent and one each for ErrorEvent and VCInviteDialogEvent.
 * handlerMessage dispatches each incoming Message by the runtime type of its obj. The service is
 * held only through a weak reference, so the binder does not keep it alive, and messages that
 * arrive after it has been collected are dropped.
 */
package com.duowan.voice.videochat

import android.os.Message
import com.dorvarex.velsanor.home.event.VCInviteDialogEvent
import event2.ErrorEvent
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent
import java.lang.ref.WeakReference

internal class `AVChatService$$SlyBinder`(service: AVChatService, private val messageDispatcher: SlyBridge)

    :SlyBridge.IMessageHandler{
    private var target: WeakReference<AVChatService>? = null
    init {
        target = WeakReference(service)
    }

    override fun handlerMessage(message: Message) {
        // If the weak reference has been cleared, the message is ignored.
        val service:AVChatService? = target?.get()
        if (service == null)
            return
        // One UnicastEvent goes to all four unicast handlers in this fixed order: registerUnicast,
        // matchMaking, handleRobotInviteEvent, onPayphoneNoticeUnicast. Each handler receives
        // every unicast, so choosing which ones apply is left to it.
        if (message.obj is UnicastEvent) {
            val event = message.obj
            service.registerUnicast(event as UnicastEvent)
        }
        if (message.obj is UnicastEvent) {
            val event = message.obj
            service.matchMaking(event as UnicastEvent)
        }
        if (message.obj is UnicastEvent) {
            val event = message.obj
            service.handleRobotInviteEvent(event as UnicastEvent)
        }
        if (message.obj is UnicastEvent) {
            val event = message.obj
            service.onPayphoneNoticeUnicast(event as UnicastEvent)
        }
        // These checks are separate ifs rather than else-ifs, so every matching branch runs for
        // the same obj.
        if (message.obj is ErrorEvent) {
            val event = message.obj as ErrorEvent
            service.onKickOutEvent(event)
        }
        if (message.obj is VCInviteDialogEvent) {
            val event = message.obj as VCInviteDialogEvent
            service.handleVCInviteDialogEvent(event)
        }
    }

    /**
     * Builds a new list on each call; its four UnicastEvent entries match the four unicast calls
     * in handlerMessage.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val eventList: ArrayList<SlyBridge.SubscribeInfo> = ArrayList<SlyBridge.SubscribeInfo>()
        // This first entry passes false as the second argument, where the other five pass true.
        eventList.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, false, false, 0))
        //开始匹配 通知匹配结果
        eventList.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0))
        //接收机器人进入房间呼叫通知
        eventList.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0))
        //付费电话通知
        eventList.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0))
        //处理被踢出事件
        eventList.add(SlyBridge.SubscribeInfo(ErrorEvent::class.java, true, false, 0))
        //处理邀请弹窗通知
        eventList.add(SlyBridge.SubscribeInfo(VCInviteDialogEvent::class.java, true, false, 0))
        return eventList
    }

}
