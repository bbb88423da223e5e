/*
 * Connects a DynamicServiceImpl to SlyBridge messaging: messages() subscribes to UnicastEvent
 * alone, and handlerMessage passes any message whose obj is a UnicastEvent to the target's
 * dynamicOperationUniCast. The target is held only weakly.
 */
package com.dorvarex.velsanor.dynamic.impl

import android.os.Message
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent

internal class `DynamicServiceImpl$$SlyBinder`(target: DynamicServiceImpl, private var messageDispatcher: SlyBridge) :
    SlyBridge.IMessageHandler {
    private var target: WeakReference<DynamicServiceImpl> = WeakReference(target)

    override fun handlerMessage(msg: Message) {
        // When the target has already been garbage-collected, the message is dropped without any
        // call.
        val t = target.get() ?: return
        val data = msg.obj

        if (data is UnicastEvent) {
            t.dynamicOperationUniCast(data)
        }
    }

    /**
     * 返回需要关注消息的类型和监听的类型
     * @return ArrayList 所有需要监听的类型
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val list = ArrayList<SlyBridge.SubscribeInfo>()
        // 单播服务相关
        // 操作相关
        list.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0))

        return list
    }
}
