/*
 * Routes bus messages to MainActivity. messages() declares the six payload classes to subscribe
 * to, all with the same flags and a 0L value. handlerMessage() checks each incoming Message's obj
 * against those classes and calls the matching activity handler. The activity is held weakly, so
 * dispatch stops quietly once it has been collected.
 */
package com.dorvarex.velsanor.home

import android.os.Message
import com.duowan.voice.shortvideo.ShortVideoUploadResultEvent
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import com.dorvarex.velsanor.framework.dataconfig.TabChangeMessage
import event2.EmptyEvent
import event2.ErrorEvent
import event2.UserUnoEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

internal class `MainActivity$$SlyBinder`(activity: MainActivity, private val messageDispatcher: SlyBridge) :
    SlyBridge.IMessageHandler {
    /**
     * A weak reference keeps this binder from holding the activity in memory, so the reference may
     * be cleared after the activity is collected.
     */
    private val target = WeakReference<MainActivity>(activity)

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val list = arrayListOf<SlyBridge.SubscribeInfo>()
        list.add(SlyBridge.SubscribeInfo(UserUnoEvent::class.java, true, false, 0L))
        list.add(SlyBridge.SubscribeInfo(ErrorEvent::class.java, true, false, 0L))
        list.add(SlyBridge.SubscribeInfo(ShortVideoUploadResultEvent::class.java, true, false, 0L))
        list.add(SlyBridge.SubscribeInfo(EmptyEvent::class.java, true, false, 0L))
        list.add(SlyBridge.SubscribeInfo(AppBackgroundForegroundEvent::class.java, true, false, 0L))
        list.add(SlyBridge.SubscribeInfo(TabChangeMessage::class.java, true, false, 0L))
        return list
    }

    override fun handlerMessage(message: Message) {
        // If the activity is gone, the message is dropped without being handled.
        val activity = target.get() ?: return

        val payload = message.obj
        // These checks are separate ifs, not else-ifs. A payload matching several types would
        // reach every matching handler, and a payload of none of these types is ignored.
        if (payload is UserUnoEvent) {
            activity.onLoginSuccess(payload)
        }

        if (payload is ErrorEvent) {
            activity.onKickOutEvent(payload)
        }

        if (payload is ShortVideoUploadResultEvent) {
            activity.onShortVideoUploadStatusUpdate(payload)
        }

        if (payload is EmptyEvent) {
            activity.onLogoutEvent(payload)
        }

        if (payload is AppBackgroundForegroundEvent) {
            activity.onAppBackgroundForeground(payload)
        }

        if (payload is TabChangeMessage) {
            activity.onMainTabChangeEvent(payload)
        }
    }
}
