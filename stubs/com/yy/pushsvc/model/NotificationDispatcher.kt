// Stand-in for the push SDK's com.yy.pushsvc.model.NotificationDispatcher (outside code): hands a
// tapped notification to the app's callback.
package com.yy.pushsvc.model

import android.content.Context
import com.yy.pushsvc.bridge.YYPushCallBackManager
import com.yy.pushsvc.core.log.PushLog
import org.json.JSONObject

object NotificationDispatcher {

    /** [data]: payload, msgid and pushid of the tapped notification. */
    @JvmStatic
    fun dispatchNotification(context: Context, action: String, channelType: String?, data: JSONObject, notificationType: Int) {
        val payload = data.optString("payload")
        val msgId = data.optLong("msgid")
        deliver(context, action, channelType, msgId, payload)
    }

    /** The IM channel's form (its receiver gets the fields one by one); delivered the same way. */
    @JvmStatic
    fun sendBroadcast(context: Context, action: String, channelType: String?, msgId: Long, payload: String?, pushId: Long, notificationType: Int) {
        deliver(context, action, channelType, msgId, payload.orEmpty())
    }

    private fun deliver(context: Context, action: String, channelType: String?, msgId: Long, payload: String) {
        val callback = YYPushCallBackManager.getInstance().getPushCallback()
        PushLog.inst().log("NotificationDispatcher", "$action $channelType $msgId, callback ${callback != null}")
        if (action == "NotificationClicked") {
            callback?.onNotificationClicked(msgId, payload.toByteArray(Charsets.UTF_8), channelType, context)
        }
    }
}
