package tv.athena.config.manager

import android.os.Message
import app.message4.EmptyMessage
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

/** Routes the refresh timer's message to AppConfig.onRefreshAlarm, off the main thread. */
internal class `AppConfig$$SlyBinder`(target: AppConfig, private val messageDispatcher: SlyBridge) :
    SlyBridge.IMessageHandler {

    private val target = WeakReference(target)

    override fun handlerMessage(msg: Message) {
        val t = target.get() ?: return
        val obj = msg.obj
        if (obj is EmptyMessage) {
            t.onRefreshAlarm(obj)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> =
        arrayListOf(SlyBridge.SubscribeInfo(EmptyMessage::class.java, false, false, 0L))
}
