package com.dorvarex.velsanor.login.view

import android.os.Message
import com.dorvarex.velsanor.commonresource.bean.AppVersionDownloadProgressEvent
import com.dorvarex.velsanor.commonresource.bean.AppVersionUpgradeEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

/**
 * Routes Sly messages to the @MessageBinding handlers of AppVersionUpgradeProgressDialog. The target is held weakly;
 * once it is collected, messages are dropped.
 */
internal class `AppVersionUpgradeProgressDialog$$SlyBinder`(
    target: AppVersionUpgradeProgressDialog,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target = WeakReference(target)

    override fun handlerMessage(msg: Message) {
        val t = target.get() ?: return
        val obj = msg.obj
        if (obj is AppVersionUpgradeEvent) {
            t.onAppVersionUpgradeEvent(obj)
        }
        if (obj is AppVersionDownloadProgressEvent) {
            t.onProgressEvent(obj)
        }
    }

    /**
     * One entry per handled message class; each needs a branch in handlerMessage.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return arrayListOf(
            SlyBridge.SubscribeInfo(AppVersionUpgradeEvent::class.java, true, false, 0L),
            SlyBridge.SubscribeInfo(AppVersionDownloadProgressEvent::class.java, true, false, 0L)
        )
    }
}
