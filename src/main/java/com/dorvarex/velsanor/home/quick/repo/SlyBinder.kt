/*
 * Routes bus messages to VQMUserInfoRepo handlers by event class: messages() lists the subscribed
 * classes, and handlerMessage passes each delivered message object to the matching repo method.
 * The repo is held weakly, so once it is collected every later message is ignored.
 */
package com.dorvarex.velsanor.home.quick.repo

import android.os.Message
import event2.EmptyEvent
import event2.ErrorEvent
import event2.UserUnoEvent
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent

internal class `VQMUserInfoRepo$$SlyBinder`(repo: VQMUserInfoRepo, private val messageDispatcher: SlyBridge): SlyBridge.IMessageHandler {

    /**
     * Weak, so the binder does not keep the repo alive after nothing else refers to it.
     */
    private val target = WeakReference(repo)

    override fun handlerMessage(message: Message) {
        val repo = target.get() ?: return
        // These are separate ifs rather than else-if, so a UnicastEvent reaches
        // onServiceUnicastEvent and then registerUnicast, in that order.
        if(message.obj is UnicastEvent){
            repo.onServiceUnicastEvent(message.obj as UnicastEvent)
        }
        if(message.obj is UserUnoEvent){
            repo.loginSuccess(message.obj as UserUnoEvent)
        }
        if(message.obj is UnicastEvent){
            repo.registerUnicast(message.obj as UnicastEvent)
        }
        if(message.obj is EmptyEvent){
            repo.logout(message.obj as EmptyEvent)
        }
        if(message.obj is AppBackgroundForegroundEvent){
            repo.foreground(message.obj as AppBackgroundForegroundEvent)
        }
        if(message.obj is ErrorEvent){
            repo.onKickOut(message.obj as ErrorEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val list = ArrayList<SlyBridge.SubscribeInfo>()
        // Every class is registered with identical arguments.
        list.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L))
        list.add(SlyBridge.SubscribeInfo(UserUnoEvent::class.java, true, false, 0L))
        list.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L))
        list.add(SlyBridge.SubscribeInfo(EmptyEvent::class.java, true, false, 0L))
        list.add(SlyBridge.SubscribeInfo(AppBackgroundForegroundEvent::class.java, true, false, 0L))
        list.add(SlyBridge.SubscribeInfo(ErrorEvent::class.java, true, false, 0L))

        return list
    }

}
