// Stand-in for the push SDK's com.yy.pushsvc.YYPush (outside code, no registry serves it). There is
// no push server to reach: the device registers with the in-process stand-in push service
// (standin.server.PushModule), which binds accounts to it and delivers what is sent to them.
package com.yy.pushsvc

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.yy.pushsvc.bridge.IYYPushMsgCallback
import com.yy.pushsvc.bridge.IYYPushTokenCallback
import com.yy.pushsvc.bridge.YYPushCallBackManager
import com.yy.pushsvc.bridge.YYPushMsgDispacher
import com.yy.pushsvc.core.OptionConfig
import com.yy.pushsvc.core.log.PushLog
import com.yy.pushsvc.grouping.GroupingManager
import com.yy.pushsvc.repush.RepushManager
import com.yy.pushsvc.template.TemplateConfig
import com.yy.pushsvc.util.NotificationUtil
import org.json.JSONObject
import standin.server.PushModule

/** The SDK's entry point: set it up with [init], then bind the logged-in account. */
class YYPush private constructor() {

    /** Where the SDK's log lines go. */
    fun interface LogHandler {
        fun log(msg: String?)
    }

    /** Reports a result code of the push path: (code, message, time, detail, extra). */
    fun interface ApmReporter {
        fun report(code: Int, msg: String?, resultTime: Long, detail: String?, extra: Map<String, String>?)
    }

    @SuppressLint("StaticFieldLeak")
    private var context: Context? = null
    private var option: OptionConfig = OptionConfig.instance()
    private var template: TemplateConfig = TemplateConfig()
    private var apmReporter: ApmReporter? = null

    /** The device token the push service gave this device, null before [init]. */
    @Volatile
    var deviceToken: String? = null
        private set

    private val main = Handler(Looper.getMainLooper())

    fun setLogHandler(handler: LogHandler) {
        PushLog.inst().handler = handler
    }

    fun setOptionConfig(config: OptionConfig) {
        option = config
    }

    fun setTemplateConfig(config: TemplateConfig) {
        template = config
    }

    fun setApmReporter(reporter: ApmReporter) {
        apmReporter = reporter
    }

    /**
     * Registers this device with the push service; the token goes to [tokenCallback], pushes to
     * [msgCallback] (and to YYPushCallBackManager's callback when this one is null).
     */
    fun init(context: Context, tokenCallback: IYYPushTokenCallback?, msgCallback: IYYPushMsgCallback?) {
        this.context = context.applicationContext
        val manager = YYPushCallBackManager.getInstance()
        if (tokenCallback != null) manager.setPushTokenCallBack(tokenCallback)
        if (msgCallback != null) manager.setPushCallback(msgCallback)
        val token = deviceToken ?: PushModule.registerDevice { msgId, pushId, payload ->
            main.post { onArrived(msgId, pushId, payload) }
        }.also { deviceToken = it }
        PushLog.inst().log("YYPush", "init, token $token")
        main.post {
            manager.getPushTokenCallBack()?.onSuccess("standin:$token")
            apmReporter?.report(0, "register", System.currentTimeMillis(), "standin", null)
        }
    }

    /** Binds [account] to this device, with the account's login [token]. */
    fun bindAccount(account: String, type: Int, token: String?) {
        val device = deviceToken
        val uid = account.toLongOrNull() ?: 0L
        val ok = device != null && uid > 0L && PushModule.bind(device, uid, token.orEmpty())
        PushLog.inst().log("YYPush", "bindAccount $account type $type: $ok")
    }

    fun unBindAccount(account: String?) {
        val device = deviceToken ?: return
        val uid = account?.toLongOrNull() ?: return
        PushModule.unbind(device, uid)
        PushLog.inst().log("YYPush", "unBindAccount $account")
    }

    /** A tapped notification of [channel], reported to the SDK's statistics (the log here). */
    fun uploadClickEvtToWellato(context: Context, channel: String, msgId: Long, pushId: Long) {
        PushLog.inst().log("YYPush", "click $channel msgId $msgId pushId $pushId")
    }

    /**
     * A push came: the interceptors may take it; otherwise the app hears of it and, unless the app
     * is in the foreground with foreground pushes ignored, it is shown as a notification.
     */
    private fun onArrived(msgId: Long, pushId: Long, payload: ByteArray) {
        val ctx = context ?: return
        if (YYPushMsgDispacher.getInstance().intercept(msgId, payload, CHANNEL)) {
            PushLog.inst().log("YYPush", "push $msgId intercepted")
            return
        }
        YYPushCallBackManager.getInstance().getPushCallback()?.onPushMessageReceived(msgId, payload, CHANNEL, ctx)
        if (!option.optInnerOnShow && option.optForegroundIgnoreTmpl && !showOpened) {
            PushLog.inst().log("YYPush", "push $msgId not shown: app in foreground")
            return
        }
        show(ctx, msgId, pushId, String(payload, Charsets.UTF_8))
    }

    private fun show(ctx: Context, msgId: Long, pushId: Long, payload: String) {
        val json = runCatching { JSONObject(payload) }.getOrNull()
        val title = json?.optString("title").orEmpty().ifEmpty { json?.optString("pushTitle").orEmpty() }
        val text = json?.optString("pushtext").orEmpty().ifEmpty { json?.optString("desc").orEmpty() }
        val id = NotificationUtil.createNotificationId(msgId)
        // The SDK's own activity for a tapped notification (com.yy.pushsvc.receiver).
        val intent = Intent().setClassName(ctx, CLICK_ACTIVITY).apply {
            putExtra("payload", payload)
            putExtra("msgId", msgId)
            putExtra("pushId", pushId.toString())
            putExtra("channelType", CHANNEL)
            putExtra("notificationId", id)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE else 0)
        val manager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(NOTIFY_CHANNEL) == null) {
            manager.createNotificationChannel(NotificationChannel(NOTIFY_CHANNEL, "push", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val notification = NotificationCompat.Builder(ctx, NOTIFY_CHANNEL)
            .setSmallIcon(if (template.smallIcon != 0) template.smallIcon else android.R.drawable.stat_notify_chat)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(ctx, id, intent, flags))
            .build()
        manager.notify(id, notification)
        NotificationCounter.getInstance().onShowNotification(id)
        GroupingManager.addPush("$id")
        RepushManager.getInstance().add(msgId)
        PushLog.inst().log("YYPush", "push $msgId shown as notification $id")
    }

    companion object {
        /** The channel type of the pushes this SDK receives itself. */
        const val CHANNEL = "YY"
        private const val NOTIFY_CHANNEL = "push_default"
        private const val CLICK_ACTIVITY = "com.yy.pushsvc.receiver.NotificationClickActivity"

        private val instance = YYPush()

        /** Whether notifications are shown while the app is in the foreground (see [openPush]). */
        @Volatile
        private var showOpened = false

        @JvmStatic
        fun getInstance(): YYPush = instance

        /**
         * Turns the showing of pushes on (the app went to the background) or off (it came to the
         * foreground, where its own screens show what arrives).
         */
        @JvmStatic
        fun openPush(context: Context, isOpen: Boolean) {
            showOpened = isOpen
            PushLog.inst().log("YYPush", "openPush $isOpen")
        }
    }
}
