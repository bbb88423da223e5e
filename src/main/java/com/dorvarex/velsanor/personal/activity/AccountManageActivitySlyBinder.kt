/*
 * Delivers Sly messages to AccountManageActivity. messages() declares a single subscription, for
 * BindPhoneSuccessEvent, and handlerMessage passes a matching payload to the activity's
 * onBindPhoneSuccessEvent.
 */
package com.dorvarex.velsanor.personal.activity

import android.os.Message
import com.dorvarex.velsanor.login.been.BindPhoneSuccessEvent
import java.lang.ref.WeakReference
import java.util.ArrayList
import tv.athena.core.sly.SlyBridge

internal class `AccountManageActivity$$SlyBinder`(activity: AccountManageActivity, private val messageDispatcher: SlyBridge):
    SlyBridge.IMessageHandler {

    /**
     * A weak reference, so the binder does not keep the activity alive; once the activity is
     * collected, the next line returns and the message is dropped.
     */
    private var target: WeakReference<AccountManageActivity> = WeakReference(activity)

    override fun handlerMessage(message: Message) {
        val activity = target.get() ?: return
        val payload = message.obj
        when(payload){
            is BindPhoneSuccessEvent -> {
                activity.onBindPhoneSuccessEvent(payload)
            }
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val subscribeList = ArrayList<SlyBridge.SubscribeInfo>()
        subscribeList.add(SlyBridge.SubscribeInfo(BindPhoneSuccessEvent::class.java, true, false, 0L))
        return subscribeList
    }

}
