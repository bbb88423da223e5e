/*
 * Shows one foreground notification at a time through a bound service. postNotification creates
 * the channel once, cancels the tracked notification, binds NotificationService, polls up to two
 * seconds for the binder, then posts through IForegroundService. The ServiceConnection stores that
 * binder and sets foregroundActive, while notificationId records the current id so
 * cancelNotification ignores other ids. Each suspend call launches its work on a
 * Default-dispatcher SupervisorJob scope and resumes its caller when that work ends.
 */
package com.dorvarex.velsanor.framework.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder

import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.isTrue
import com.norvino.helper.IForegroundService

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

import log.Logger

object ForegroundNotificationHelper {
    /**
     * Set on the first postNotification and never cleared, so the channel is created once per
     * process.
     */
    private val serviceStarting = AtomicBoolean(false)
    /**
     * Starts at -1. The first postNotification passes it to cancelNotification because only 0 is
     * skipped, and that call then resets it to 0.
     */
    private val notificationId = AtomicInteger(-1)
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Mirrors the connection callbacks; only this object may change it.
     */
    @Volatile
    var foregroundActive = false
        private set

    private val service = AtomicReference<IForegroundService?>(null)
    /**
     * Both bind paths share this connection, so the stored binder is whichever one connected last.
     */
    val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            service.getAndSet(IForegroundService.ForegroundServiceStub.asInterface(iBinder))
            foregroundActive = true
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            foregroundActive = false
            service.getAndSet(null)
        }
    }

    /**
     * needMicOrVideo picks NotificationVideoService, otherwise NotificationService.
     * bindContextLifecycle binds through the caller's context instead of the application context.
     */
    fun bindForegroundService(
        context: Context,
        bindContextLifecycle: Boolean? = false,
        needMicOrVideo: Boolean? = null
    ) {
        val intent = if (needMicOrVideo.isTrue())
            Intent(context, NotificationVideoService::class.java)
        else Intent(context, NotificationService::class.java)

        if (bindContextLifecycle.isTrue()) {
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        } else {
            context.applicationContext.bindService(
                intent,
                serviceConnection,
                Context.BIND_AUTO_CREATE
            )
        }
    }

    /**
     * NotificationChannel exists only from Android O. The id "Default" is the channel id later
     * passed to the service.
     */
    private fun createNotificationChannel(context: Context, importance: Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val defaultId = "Default"
        val name: CharSequence = getStringById(R.string.framework_channel_name_default)
        val description = "video_invitation"
        val mChannel = NotificationChannel(defaultId, name, importance)
        mChannel.description = description
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(mChannel)
    }

    /**
     * The caller's cancellation does not stop the launched coroutine, since it runs in this
     * object's own scope; importance only matters on the first call.
     */
    suspend fun postNotification(
        id: Int,
        context: Context,
        content: String,
        subContent: String,
        pendingClazz: Class<*>,
        logoId: Int,
        importance: Int? = NotificationManager.IMPORTANCE_HIGH,
        bindContextLifecycle: Boolean? = false
    ) = suspendCancellableCoroutine<Unit> { continuation ->
        scope.launch {
            if (!serviceStarting.getAndSet(true)) {
                createNotificationChannel(
                    BasicConfig.getAppContext(),
                    importance ?: NotificationManager.IMPORTANCE_HIGH
                )
            }
            // cancelNotification suspends here, so the earlier id is cleared before binding again.
            val previous = notificationId.get()
            if (previous != 0) {
                cancelNotification(previous)
            }
            bindForegroundService(context, bindContextLifecycle)
            val tag = "NotificationHelper"
            Logger.debug(tag, "start")
            // wait until the foreground service is connected
            withTimeoutOrNull(2000L) {
                // The first check comes after 100 ms and later ones every 200 ms, so about ten
                // checks fit in 2000 ms.
                delay(100L)
                while (service.get() == null) {
                    delay(200L)
                }
            }
            Logger.debug(tag, "end:$id")

            // Recorded so that a later cancelNotification with this id matches.
            notificationId.getAndSet(id)

            service.get()?.postNotification(id, "Default", content, subContent, pendingClazz.name, logoId)
            continuation.resume(Unit, null)
        }
    }

    suspend fun cancelNotification(id: Int) = suspendCancellableCoroutine<Unit> { continuation ->
        scope.launch {
            // Only the tracked id reaches the service; any other id just resumes.
            if (id != notificationId.get()) {
                Logger.debug("NotificationHelper", "$id 已经dismiss")
                continuation.resume(Unit, null)
                return@launch
            }
            service.get()?.cancelNotification(id)
            // 0 marks that nothing is shown, and postNotification skips cancelling on 0.
            notificationId.getAndSet(0)
            continuation.resume(Unit, null)
        }
    }
}
