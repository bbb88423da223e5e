package com.dorvarex.velsanor.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.push.api.IAVChatNotificationInterceptor
import com.dorvarex.velsanor.push.api.IPushService
import com.dorvarex.velsanor.push.api.bean.NotifyInfo
import com.dorvarex.velsanor.schemalaunch.VelsanorUriConstant
import com.yy.pushsvc.bridge.IYYPushMsgCallback
import com.yy.pushsvc.receiver.NotificationClickActivity
import java.net.URLEncoder
import log.Logger
import service.ServiceLocator

/**
 * The app's side of the push SDK. A tapped notification hands its payload to [IPushService],
 * which opens the payload's link through SplashActivity. [handleArrivedMessage] shows a
 * notification the app makes itself (an incoming call while the app is in the background, built
 * by [pushHandles]).
 *
 * @param iconRes the small icon of the notifications the app shows
 */
class PushMsgCallbackImpl(private val iconRes: Int) : IYYPushMsgCallback {

    /** Builds the payload of a call-invite notification; takes invites while the app is in front. */
    val pushHandles: IAVChatNotificationInterceptor = object : IAVChatNotificationInterceptor {
        override fun assembleLocalNotification(
            inviteId: String, title: String, content: String, pushAvatarUrl: String, desc: String
        ): String {
            val link = String.format(VelsanorUriConstant.VIDEO_CHAT_INVITEE.value, URLEncoder.encode(inviteId, "UTF-8"))
            val info = NotifyInfo(
                title = title, pushtext = content, skiplink = link, pushId = 0L, pushTitle = title,
                desc = desc, isSuspensionNotification = true, pushAvatarUrl = pushAvatarUrl, showPushSuspension = true
            )
            return JsonUtil2.toJson(info)
        }

        /** An invite's notification is not needed while the app is in front: the call screen shows it. */
        override fun intercept(info: NotifyInfo): Boolean {
            val host = android.net.Uri.parse(info.skiplink).host
            return host == VelsanorUriConstant.VIDEO_CHAT_INVITEE.host && BasicConfig.isForeground()
        }
    }

    override fun onPushMessageReceived(msgId: Long, payload: ByteArray?, channelType: String?, context: Context) {
        Logger.info(TAG, "push arrived msgId $msgId channel $channelType")
    }

    override fun onNotificationClicked(msgId: Long, payload: ByteArray?, channelType: String?, context: Context) {
        val msg = payload?.let { String(it, Charsets.UTF_8) }
        Logger.info(TAG, "notification clicked msgId $msgId channel $channelType payload $msg")
        ServiceLocator.getService(IPushService::class.java)?.handlePushMessage(msg)
    }

    /**
     * Shows [msgBody] (a [NotifyInfo] JSON) as notification [msgId]; a tap goes the way of a
     * push's notification. Nothing is shown when [pushHandles] takes it or it does not parse.
     */
    fun handleArrivedMessage(msgId: Long, msgBody: ByteArray, ctx: Context) {
        val payload = String(msgBody, Charsets.UTF_8)
        val info = runCatching { JsonUtil2.fromJson(payload, NotifyInfo::class.java) }.getOrNull()
        if (info == null || pushHandles.intercept(info)) {
            Logger.info(TAG, "handleArrivedMessage $msgId not shown, info $info")
            return
        }
        val id = msgId.toInt()
        val intent = Intent(ctx, NotificationClickActivity::class.java).apply {
            putExtra("payload", payload)
            putExtra("msgId", msgId)
            putExtra("pushId", info.pushId.toString())
            putExtra("channelType", LOCAL_CHANNEL)
            putExtra("notificationId", id)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE else 0)
        val notification = NotificationCompat.Builder(ctx, IM_CHANNEL)
            .setSmallIcon(iconRes)
            .setContentTitle(info.title ?: info.pushTitle)
            .setContentText(info.pushtext)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(PendingIntent.getActivity(ctx, id, intent, flags))
            .build()
        NotificationManagerCompat.from(ctx).notify(id, notification)
    }

    companion object {
        private const val TAG = "PushMsgCallbackImpl"
        /** The channel PushServiceImpl creates for chat and call notifications. */
        private const val IM_CHANNEL = "im_msg"
        private const val LOCAL_CHANNEL = "LOCAL"

        /** The link of the last tapped notification and when it was handled. */
        @Volatile
        var lastUri: String? = null
            private set

        @Volatile
        var lastUriTime: Long = 0L
            private set

        fun recordUri(uri: String) {
            lastUri = uri
            lastUriTime = System.currentTimeMillis()
        }
    }
}
