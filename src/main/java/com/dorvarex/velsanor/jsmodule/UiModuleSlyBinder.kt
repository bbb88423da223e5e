/*
 * Subscribes a UiModule to login results and unicast events through SlyBridge and sends each
 * delivered message to the matching module method. The module is held weakly, so the binder does
 * not keep it alive, and messages are dropped once it has been collected.
 */
package com.dorvarex.velsanor.jsmodule

import android.os.Message
import com.dorvarex.velsanor.login.been.LoginResultEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent

internal class `UiModule$$SlyBinder`(module: UiModule, private val messageDispatcher : SlyBridge) : SlyBridge.IMessageHandler {
    private var target : WeakReference<UiModule?> = WeakReference(module)

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val infos : ArrayList<SlyBridge.SubscribeInfo> = arrayListOf()
        // Each entry registers one event class, and the other arguments are the same for both.
        infos.add(SlyBridge.SubscribeInfo(LoginResultEvent::class.java, true, false, 0L))
        infos.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L))
        return infos
    }

    override fun handlerMessage(msg: Message) {
        val module = target.get() ?: return
        // Dispatch goes by the runtime type of msg.obj; any other object is ignored.
        when(msg.obj) {
            is LoginResultEvent -> { module.onLoginFromEvent(msg.obj as LoginResultEvent)}
            is UnicastEvent ->  {
                var uniCastEvent :UnicastEvent = msg.obj as UnicastEvent
                module.onPayConsumeConfirmEvent(uniCastEvent)
            }

        }
    }


}
