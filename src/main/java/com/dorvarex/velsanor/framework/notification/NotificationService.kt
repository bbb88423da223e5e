/*
 * Exposes an IForegroundService binder through which a bound client shows or clears a notification
 * tied to this service. Below Android 12, postNotification builds the notification here and
 * promotes the service to the foreground with it; from 12 on, it passes the same fields to
 * NotificationWorker. The inner binder works with the service's own context, resources and
 * foreground state. When the app's task is removed, the service leaves the foreground and ends the
 * whole process one second later.
 */
package com.dorvarex.velsanor.framework.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.os.BuildCompat
import com.norvino.helper.IForegroundService
import kotlin.system.exitProcess
import app.log2.Log2

class NotificationService: Service() {
    /**
     * Lazy, so one binder is created on the first onBind and that same instance is returned to
     * every later bind.
     */
    private val binderLazy = lazy { ForegroundBinder() }
    private val binder: ForegroundBinder get() = binderLazy.value

    override fun onBind(intent: Intent): IBinder = binder

    override fun onDestroy() {
        stopForeground(true)
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        stopForeground(true)
        // The one-second delay lets super.onTaskRemoved run before exitProcess; the Handler is
        // tied to the calling thread's looper, which for Service callbacks is the main thread.
        Handler().postDelayed({
            exitProcess(0)
        }, 1000)
        super.onTaskRemoved(rootIntent)
    }

    inner class ForegroundBinder : IForegroundService.ForegroundServiceStub() {
        override fun postNotification(notifyId: Int, channelId: String, contentTitle: String, contentText: String, pendingClazz: String, logoId: Int) {
            "postNotification :${notifyId} ${BuildCompat.isAtLeastS()}"
            // isAtLeastS is true from API 31 on; on API 30, for example, the notification is built
            // here and the service goes foreground under notifyId.
            if (!BuildCompat.isAtLeastS()) {
                val notification = buildNotification(channelId, contentTitle, contentText, pendingClazz, logoId)
                startForeground(notifyId, notification)
            } else {
                // From Android 12 on, the notification is posted through NotificationWorker
                NotificationWorker.scheduler.enqueue2(baseContext, notifyId, channelId, contentTitle, contentText, pendingClazz, "video_invitation",logoId)
            }
        }

        override fun cancelNotification(notifyId: Int) {
            val notificationManager = baseContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // If cancel throws, stopForeground is skipped; any failure is only logged, and the
            // caller gets no error back.
            kotlin.runCatching {
                notificationManager.cancel(notifyId)
                this@NotificationService.stopForeground(true)
            }.onFailure {
                Log2.error("NotificationService", "cancelNotification $notifyId")
            }
        }
    }

    private fun buildNotification(channelId: String, title: String?, text: String?, pendingClazz: String, logoId: Int): Notification {
        return NotificationCompat.Builder(applicationContext, channelId) //构建通知
                .setLargeIcon(BitmapFactory.decodeResource(resources, logoId)) //设置大图标
                .setSmallIcon(logoId)
                .setContentText(text)
                .setContentTitle(title)
                .setContentIntent(createContentIntent(pendingClazz)) //点击跳转
                .build()
    }

    /**
     * Request code 0 with an explicit class Intent means calls for one class share a
     * PendingIntent, and FLAG_UPDATE_CURRENT refreshes it; from API 23 it is also immutable.
     */
    private fun createContentIntent(pendingClazz: String): PendingIntent {
        return PendingIntent.getActivity(applicationContext,
                0,
                Intent(applicationContext, Class.forName(pendingClazz)),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
    }

}
