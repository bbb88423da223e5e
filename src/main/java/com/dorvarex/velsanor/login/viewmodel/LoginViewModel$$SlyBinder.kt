package com.dorvarex.velsanor.login.viewmodel

import android.os.Message
import com.dorvarex.velsanor.login.been.LoginModuleInitializedEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

/**
 * Routes Sly messages to the @MessageBinding handlers of LoginViewModel. The target is held weakly;
 * once it is collected, messages are dropped.
 */
internal class `LoginViewModel$$SlyBinder`(
    target: LoginViewModel,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target = WeakReference(target)

    override fun handlerMessage(msg: Message) {
        val t = target.get() ?: return
        val obj = msg.obj
        if (obj is LoginModuleInitializedEvent) {
            t.loginModuleInitializedEvent(obj)
        }
    }

    /**
     * One entry per handled message class; each needs a branch in handlerMessage.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return arrayListOf(
            SlyBridge.SubscribeInfo(LoginModuleInitializedEvent::class.java, true, false, 0L)
        )
    }
}
