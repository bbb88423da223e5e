/*
 * Shows a foreground notification while the user is in a voice room, a KTV room or a 1v1 call and
 * the app goes to the background, and removes it when the app returns. After start() registers the
 * companion on the Sly bus, each background or foreground event reaches
 * onAppBackgroundForegroundEvent. That handler either binds the top activity and posts a
 * notification, or cancels the notification. Shared companion state links these steps:
 * foregroundServiceStarted says whether a cancel is due, notificationIdCounter supplies the id to
 * post and later to cancel, and activityRef with lifecycleObserver follows the bound activity
 * until it is destroyed. stopKeepAlive() ends the subscription and any notification that was
 * started.
 */
package com.duowan.voice.room

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.log2.Log2
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import com.dorvarex.velsanor.framework.notification.BringFrontActivity
import com.dorvarex.velsanor.framework.notification.ForegroundNotificationHelper
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.push.api.INotificationService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

class KeepAliveRoom {
    companion object {
        /**
         * Each post takes incrementAndGet, so the first id is 1000001 and the next is 1000002.
         * Cancelling reads the current value back.
         */
        private val notificationIdCounter = AtomicInteger(1000000) // 通知ID计数器
        /**
         * Volatile, so a write made on one thread is seen by reads on another, such as
         * isForegroundServiceStarted().
         */
        @Volatile
        private var foregroundServiceStarted = false //是否开启服务
        private const val tag = "KeepAliveRoom"
        //语音/视频是否在房间内
        private fun isInRoom(): Boolean {
            val isRoomInUse =ServiceLocator.getService(IVideoChatService::class.java)?.isInLiveRoom().isTrue()
            val is1v1InUse =ServiceLocator.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrue()
            Log2.info(tag, "isInRoom isRoomInUse $isRoomInUse, is1v1InUse $is1v1InUse.")
            return isRoomInUse || is1v1InUse
        }
        //获取房间类型
        private fun getRoomTypeName(): String {
            val is1v1 = ServiceLocator.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrue()
            val isKtv = ServiceLocator.getService(IVideoChatService::class.java)?.isKtvRoom().isTrue()
            // 1v1 is checked before KTV, so a 1v1 call that also reports a KTV room is titled as
            // 1v1. Everything else gets the live-room title.
            return when {
                //1v1
                is1v1 -> AppContextHolder.getString(R.string.in_1v1_room)
                //ktv
                isKtv -> AppContextHolder.getString(R.string.in_ktv_room)
                //语聊派对
                else -> AppContextHolder.getString(R.string.in_live_room)
            }
        }

        //使用弱引用
        private var activityRef: WeakReference<FragmentActivity> = WeakReference<FragmentActivity>(null)
        //监听Activity的生命周期，当Activity被销毁时，自动清理
        private val lifecycleObserver: LifecycleEventObserver = object : LifecycleEventObserver {
            // One shared observer object. bindToActivity moves it between activities, so it acts
            // on whatever activityRef holds when the destroy event arrives.
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    val isActive = ForegroundNotificationHelper.foregroundActive
                    if (isActive) {
                        // unbindService throws when the connection is not bound to that context,
                        // so the failure is logged instead of escaping the lifecycle callback.
                        val throwable = runCatching {
                            activityRef.get()?.let { ForegroundNotificationHelper.serviceConnection
                                .let { connection -> it.unbindService(connection) } }
                        }.exceptionOrNull()
                        throwable?.let { Log2.errorWithThrowable(tag, "err", it) }
                    }
                    // Clearing the reference and detaching on destroy stops the companion from
                    // holding a dead activity and lets a later bind start fresh.
                    activityRef.clear()
                    source.lifecycle.removeObserver(this)
                }
            }
        }
        //通知显示文案
        private fun getNotifyContent(): String {
            // Minimized if either the live room or the 1v1 call reports minimized. That picks the
            // room_minimized text; otherwise the click-to-return text is used.
            val isMinimized = ServiceLocator.getService(IVideoChatService::class.java)?.isLiveRoomMinimized().isTrue() ||
                    ServiceLocator.getService(IVideoChatService::class.java)?.is1v1Minimized().isTrue()
            Log2.info(tag, "getNotifyContent isMinimized $isMinimized.")
            return if (isMinimized) AppContextHolder.getString(R.string.room_minimized) else AppContextHolder.getString(R.string.live_room_click_back)
        }

        private fun startForegroundService(activity: FragmentActivity) {
            Log2.info(tag, "startForegroundService")
            // Set before the coroutine runs, so a foreground event that arrives right after this
            // call still finds it true and cancels.
            foregroundServiceStarted = true
            // lifecycleScope ties the post to the activity: if the activity is destroyed first,
            // the coroutine is cancelled and nothing is posted.
            activity.lifecycleScope.launch {
                val title = getRoomTypeName()
                val contentText = getNotifyContent()
                val notificationId = notificationIdCounter.incrementAndGet()
                // Tapping the notification opens BringFrontActivity. The logo falls back to the
                // launcher icon when the notification service is missing or returns null.
                ForegroundNotificationHelper.postNotification(
                    id = notificationId,
                    context = activity,
                    content = title,
                    subContent = contentText,
                    pendingClazz = BringFrontActivity::class.java,
                    logoId = ServiceLocator.getService(INotificationService::class.java)?.notificationIcon()
                        ?: com.dorvarex.velsanor.commonresource.R.mipmap.ic_launcher
                )
            }
        }

        private fun bindToActivity(activity: FragmentActivity) {
            // The observer is removed from the old activity before activityRef is replaced,
            // because afterwards the old activity can no longer be reached to detach it.
            activityRef.get()?.lifecycle?.removeObserver(lifecycleObserver)
            activityRef.clear()
            this.activityRef = WeakReference(activity)
            activity.lifecycle.addObserver(lifecycleObserver)
        }

        /**
         * 取消前台服务
         */
        private fun cancelForegroundService() {
            // Unbinding is skipped when the activity is already gone; the notification is still
            // cancelled and foregroundServiceStarted is still reset.
            Log2.info(tag, "cancelForegroundService")
            activityRef.get()?.let {
                runCatching {
                    if (ForegroundNotificationHelper.foregroundActive) {
                        ForegroundNotificationHelper.serviceConnection.let { connection -> it.unbindService(connection) }
                    }
                }
            }
            // Cancels only the most recently issued id, read when cancelling is requested.
            val notificationId = notificationIdCounter.get()
            // The flag is reset at the moment cancelling is requested.
            foregroundServiceStarted = false
            // Uses GlobalScope rather than the activity's scope, so the cancel still runs after
            // activityRef is cleared or the activity is gone.
            GlobalScope
                .launch {
                    ForegroundNotificationHelper.cancelNotification(notificationId)
                }
            activityRef.clear()
        }

        /**
         * 更新前台服务
         */
        @MessageBinding
        fun onAppBackgroundForegroundEvent(event: AppBackgroundForegroundEvent) {
            // Going to the background while in a room posts the notification, and returning to the
            // foreground after a post cancels it. Any other combination does nothing.
            val isStillInRoom = isInRoom()
            val isBackground = event.isBackground
            Log2.info(tag, "AppBackgroundForegroundEvent isBackground $isBackground isStillInRoom $isStillInRoom.")
            if (isBackground && isStillInRoom) {
                // Nothing is posted when there is no live top activity or it is not a
                // FragmentActivity; the flag then stays false.
                BasicConfig.getNotDestroyedTopActivity()?.apply {
                    if (this is FragmentActivity) {
                        bindToActivity(this)
                        startForegroundService(this)
                    }
                }
            } else if (!isBackground && foregroundServiceStarted) {
                cancelForegroundService()
            }
        }

        fun register() {
            Sly.register(this)
        }

        fun unregister() {
            Sly.unregister(this)
        }

        /** Keeps the room or call alive while it is open: the app going to the background posts the foreground notice. */
        fun start() {
            Log2.info(tag, "start")
            // The companion is unregistered before it registers, so start() re-subscribes cleanly
            // when it is already running.
            unregister()
            register()
        }

        /** The room or call ended: the foreground notice goes and background changes are no longer followed. */
        fun stopKeepAlive() {
            Log2.info(tag, "stopKeepAlive started=$foregroundServiceStarted")
            // Unsubscribing first stops later background events from posting again. The
            // notification is cancelled only if one was started.
            unregister()
            if (foregroundServiceStarted) cancelForegroundService()
        }

        /**
         * Reports the flag, which turns true when a post is scheduled and false when cancelling is
         * requested.
         */
        fun isForegroundServiceStarted(): Boolean = foregroundServiceStarted
    }
}
