/*
 * Runs as a foreground service with camera and microphone types while a bound client keeps its
 * notification posted. The client binds, gets VideoForegroundBinder, calls postNotification to
 * build the notification and enter the foreground, and calls cancelNotification to leave it.
 * Removing the app's task drops the foreground state and exits the process after one second.
 */
package com.dorvarex.velsanor.framework.notification

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.norvino.helper.IForegroundService
import kotlin.system.exitProcess

class NotificationVideoService: Service() {
    private val binderLazy = lazy { VideoForegroundBinder() }
    private val binder: VideoForegroundBinder get() = binderLazy.value

    override fun onBind(intent: Intent): IBinder = binder

    override fun onDestroy() {
        stopForeground(true)
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        stopForeground(true)
        Handler().postDelayed({
            exitProcess(0)
        }, 1000)
        super.onTaskRemoved(rootIntent)
    }

    /**
     * Unlike NotificationService's binder, this one calls startForeground directly on every API
     * level and never goes through NotificationWorker.
     */
    inner class VideoForegroundBinder : IForegroundService.ForegroundServiceStub() {
        override fun postNotification(notifyId: Int, channelId: String, contentTitle: String, contentText: String, pendingClazz: String, logoId: Int) {
            val notification = buildNotification(channelId, contentTitle, contentText, pendingClazz, logoId)
            "NotificationVideoService postNotification :${notifyId}"
            // From API 29 on, the two type flags are ORed into one mask, and the mask must be
            // within the types declared for this service in the manifest; older versions use the
            // untyped call.
            if (Build.VERSION.SDK_INT >= 29) {
                startForeground(notifyId, notification, //camera (1<<6) | microphone (1<<7)
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
            } else {
                startForeground(notifyId, notification)
            }
        }

        /**
         * stopForeground(true) also removes the notification that startForeground posted, so no
         * separate cancel by id is made here.
         */
        override fun cancelNotification(notifyId: Int) {
            this@NotificationVideoService.stopForeground(true)
        }
    }

    /**
     * One logoId supplies both the small icon and the decoded large icon, and a tap opens the
     * activity named by pendingClazz.
     */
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
     * Class.forName throws for a name that cannot be loaded, and the exception leaves
     * postNotification before startForeground runs.
     */
    private fun createContentIntent(pendingClazz: String): PendingIntent {
        return PendingIntent.getActivity(applicationContext,
                0,
                Intent(applicationContext, Class.forName(pendingClazz)),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
    }

}
