/*
 * Delivers Sly bus messages to a SplashViewModel. messages() declares one subscription, to
 * LoginModuleInitializedEvent, and handlerMessage forwards matching message objects to
 * loginModuleInitializedEvent. The model is held weakly so the binder does not keep a cleared
 * model alive.
 */
package com.dorvarex.velsanor

import android.os.Message
import com.dorvarex.velsanor.login.been.LoginModuleInitializedEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference
import java.util.ArrayList

internal class `SplashViewModel$$SlyBinder`(
    model: SplashViewModel,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {
    private val target: WeakReference<SplashViewModel>

    init {
        target = WeakReference(model)
    }

    override fun handlerMessage(message: Message) {
        // Once the model has been collected, incoming messages are silently dropped.
        val targetRef = target.get() ?: return

        val msgData: Any? = message.obj
        if (msgData is LoginModuleInitializedEvent) {
            targetRef.loginModuleInitializedEvent(msgData)
        }

    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val array = ArrayList<SlyBridge.SubscribeInfo>()
        array.add(
            SlyBridge.SubscribeInfo(
                LoginModuleInitializedEvent::class.java,
                true,
                false,
                0L
            )
        )
        return array
    }

}
