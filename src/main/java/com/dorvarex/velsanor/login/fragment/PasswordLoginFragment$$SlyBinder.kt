/*
 * Routes bus messages to a PasswordLoginFragment: messages() subscribes to FindPasswordEvent
 * alone, and handlerMessage() passes a matching payload on to the fragment's findPasswordEvent()
 * while the fragment is still reachable.
 */
package com.dorvarex.velsanor.login.fragment

import android.os.Message
import com.dorvarex.velsanor.login.been.FindPasswordEvent
import java.lang.ref.WeakReference
import java.util.ArrayList
import tv.athena.core.sly.SlyBridge

internal class `PasswordLoginFragment$$SlyBinder`(fragment: PasswordLoginFragment, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    /**
     * Held weakly, so this binder does not keep a destroyed fragment alive; once the fragment is
     * collected, incoming messages are dropped.
     */
    private val target: WeakReference<PasswordLoginFragment> = WeakReference(fragment)

    override fun handlerMessage(message: Message) {
        val target = this.target.get() ?: return
        val obj = (message.obj ?: return)
        when (obj) {
            is FindPasswordEvent -> target.findPasswordEvent(obj)
            else -> return
        }
    }

    public override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val messages = ArrayList<SlyBridge.SubscribeInfo>()

        messages.add(
            SlyBridge.SubscribeInfo(
                FindPasswordEvent::class.java,
                true,
                false,
                0L
            )
        )

        return messages
    }
}
