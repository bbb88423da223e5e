/*
 * Connects the Sly message bus to a RealIdentifySwitchVerify instance. messages() declares the
 * four event classes it subscribes to, and handlerMessage type-checks each incoming message object
 * and calls the matching @MessageBinding handler.
 */
package com.dorvarex.velsanor.login.realidentify

import android.os.Message
import com.dorvarex.velsanor.caldetor.api.FaceCartifySuccessEvent
import com.dorvarex.velsanor.login.been.BindPhoneSuccessEvent
import com.dorvarex.velsanor.login.been.RealNameCertifySuccessEvent
import com.dorvarex.velsanor.webview.api.WebViewSkipEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

internal class `RealIdentifySwitchVerify$$SlyBinder`(verify: RealIdentifySwitchVerify, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    /**
     * Held weakly so that the subscription does not keep the verifier alive; once it is collected,
     * incoming messages are dropped.
     */
    private val target = WeakReference<RealIdentifySwitchVerify>(verify)

    override fun handlerMessage(message: Message) {
        val realIdentifySwitchVerify = target.get() ?: return
        // Each type is tested with a separate if, so an object reaches every handler whose event
        // type it is an instance of.
        if (message.obj is BindPhoneSuccessEvent) {
            realIdentifySwitchVerify.onBindPhoneSuccessEvent((message.obj as BindPhoneSuccessEvent))
        }
        if (message.obj is WebViewSkipEvent) {
            realIdentifySwitchVerify.onWebViewSkipEvent((message.obj as WebViewSkipEvent))
        }
        if (message.obj is RealNameCertifySuccessEvent) {
            realIdentifySwitchVerify.onRealNameCertifySuccessEvent((message.obj as RealNameCertifySuccessEvent))
        }
        if (message.obj is FaceCartifySuccessEvent) {
            realIdentifySwitchVerify.onFaceCartifySuccessEvent((message.obj as FaceCartifySuccessEvent))
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val messages = ArrayList<SlyBridge.SubscribeInfo>()
        messages.add(SlyBridge.SubscribeInfo(BindPhoneSuccessEvent::class.java, true, false, 0L))
        messages.add(SlyBridge.SubscribeInfo(WebViewSkipEvent::class.java, true, false, 0L))
        messages.add(SlyBridge.SubscribeInfo(RealNameCertifySuccessEvent::class.java, true, false, 0L))
        messages.add(SlyBridge.SubscribeInfo(FaceCartifySuccessEvent::class.java, true, false, 0L))
        return messages
    }

}
