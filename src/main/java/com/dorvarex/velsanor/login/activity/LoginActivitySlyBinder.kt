/*
 * Sly message handler for LoginActivity. The messages() method declares four subscribed event
 * types. handlerMessage then sends each incoming message object to the matching activity method.
 * The activity is held weakly, so once it is collected, incoming messages are dropped.
 */
package com.dorvarex.velsanor.login.activity

import android.os.Message
import com.dorvarex.velsanor.commonresource.bean.AppVersionUpgradeEvent
import com.dorvarex.velsanor.login.been.PreLoginSucEvent
import com.dorvarex.velsanor.login.event.KickOutActivityDestroyEvent
import messaging.SlyMessageStub
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

internal class `LoginActivity$$SlyBinder`(
    activity: LoginActivity,
    private val messageDispatcher: SlyBridge,
): SlyBridge.IMessageHandler {
    /**
     * This weak reference keeps the binder from holding the activity in memory after it has been
     * destroyed.
     */
    private val target = WeakReference(activity)

    override fun handlerMessage(msg: Message) {
        // Once the activity is gone, the message is ignored without notice.
        val activity = target.get() ?: return
        val exec = msg.obj

        // These checks are independent ifs rather than else-ifs, so an object that matches more
        // than one type reaches each matching handler.
        if (exec is AppVersionUpgradeEvent) activity.onAppVersionUpgradeEvent(exec)
        if (exec is KickOutActivityDestroyEvent) activity.onKickOutActivityDestroyEvent(exec)
        if (exec is SlyMessageStub) activity.onPrivacyConfirmAndHdidChangeEvent(exec)
        if (exec is PreLoginSucEvent) activity.preLoginSucEvent(exec)
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val arr = arrayListOf<SlyBridge.SubscribeInfo>()
        // Each event type handled in handlerMessage must appear here as well, or it will never be
        // delivered.
        arr.add(SlyBridge.SubscribeInfo(AppVersionUpgradeEvent::class.java, true, false, 0L))
        arr.add(SlyBridge.SubscribeInfo(KickOutActivityDestroyEvent::class.java, true, false, 0L))
        arr.add(SlyBridge.SubscribeInfo(SlyMessageStub::class.java, true, false, 0L))
        arr.add(SlyBridge.SubscribeInfo(PreLoginSucEvent::class.java, true, false, 0L))
        return arr
    }

}
