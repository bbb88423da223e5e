/*
 * Routes SlyBridge messages to UserRepository. messages() lists seven event classes to subscribe
 * to, and handlerMessage checks each incoming object against those types and calls the matching
 * on…Event method of the repository.
 */
package com.dorvarex.velsanor.repository

import android.os.Message
import com.dorvarex.velsanor.login.been.BindPhoneSuccessEvent
import com.dorvarex.velsanor.login.been.LoginBindPhoneSuccessEvent
import com.dorvarex.velsanor.login.been.UnBindThirdPartSuccessEvent
import event2.EmptyEvent
import event2.ErrorEvent
import event2.UserUnoEvent
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent
import java.lang.ref.WeakReference

internal class `UserRepository$$SlyBinder`(repo: UserRepository, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    /**
     * The repository is held weakly so the binder does not keep it reachable; once it has been
     * collected, handlerMessage returns without dispatching.
     */
    private val target = WeakReference(repo)

    override fun handlerMessage(msg: Message) {
        val userRepository = target.get() ?: return
        // Each check is a separate if, not an else chain, so an object that is an instance of more
        // than one listed type triggers every matching handler, in this order.
        if (msg.obj is EmptyEvent) userRepository.onLogoutEvent(msg.obj as EmptyEvent)
        if (msg.obj is UserUnoEvent) userRepository.onLoginSuccessEvent(msg.obj as UserUnoEvent)
        if (msg.obj is ErrorEvent) userRepository.onKickOutEvent(msg.obj as ErrorEvent)
        if (msg.obj is LoginBindPhoneSuccessEvent) userRepository.onLoginBindPhoneSuccessEvent(msg.obj as LoginBindPhoneSuccessEvent)
        if (msg.obj is BindPhoneSuccessEvent) userRepository.onBindPhoneSuccessEvent(msg.obj as BindPhoneSuccessEvent)
        if (msg.obj is UnicastEvent) userRepository.onUpdateUserInfoEvent(msg.obj as UnicastEvent)
        if (msg.obj is UnBindThirdPartSuccessEvent) userRepository.onUnBindThirdPartSuccessEvent(msg.obj as UnBindThirdPartSuccessEvent)
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val infos = ArrayList<SlyBridge.SubscribeInfo>()
        infos.add(SlyBridge.SubscribeInfo(EmptyEvent::class.java, true, false, 0L))
        infos.add(SlyBridge.SubscribeInfo(UserUnoEvent::class.java, true, false, 0L))
        infos.add(SlyBridge.SubscribeInfo(ErrorEvent::class.java, true, false, 0L))
        infos.add(SlyBridge.SubscribeInfo(LoginBindPhoneSuccessEvent::class.java, true, false, 0L))
        infos.add(SlyBridge.SubscribeInfo(BindPhoneSuccessEvent::class.java, true, false, 0L))
        // UnicastEvent is the only subscription whose second argument is false; all the others use
        // true, false, 0L.
        infos.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, false, false, 0L))
        infos.add(SlyBridge.SubscribeInfo(UnBindThirdPartSuccessEvent::class.java, true, false, 0L))
        return infos
    }
}
