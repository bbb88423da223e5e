/*
 * Handles an incoming call invite that arrives while the app is in the background. coming()
 * subscribes to the event bus and stores the invite. It then either wakes the screen, shows a
 * float window or posts a local notification, depending on float permission and a config flag. A
 * wake-up event, the wake-up callback, or a return to foreground while background calls are
 * disabled all lead into returnToForeground, which launches the call UI and then terminates. A
 * cancel unicast instead removes the notification and terminates. Two atomic flags let the UI
 * handoff and the termination each run at most once per instance.
 */
package com.duowan.voice.videochat.link.sm.call.callee.factory

import app.auth.AccountManager
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationManagerCompat
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.event.VideoChatWakeUpEvent
import com.duowan.voice.videochat.link.sm.wakeup.WakeUpWhenBackgroundOrScrrenOff
import com.duowan.voice.videochat.utils.CallExposureWatchDog
import com.duowan.voice.zeus.state.call.Callee
import com.dorvarex.velsanor.commonresource.bean.FloatWindowType
import com.dorvarex.velsanor.commonresource.bean.VideoAudioFloatWindowParam
import com.dorvarex.velsanor.commonresource.util.FloatWindowParamManager
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.push.api.IPushService
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect.InviteUnicast
import log.KLog
import unicast.UnicastEvent
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class BackgroundComing(callee: Callee) : BaseComing(callee) {

    // tag
    private val TAG7 = "BackgroundComing"

    /**
     * Maps the inviter uid string to the id of the notification posted for it.
     * postInviteNotification writes entries, and the handoff and the cancel handler remove them.
     * Keys come from a string template, so a null inviter gives the key "null".
     */
    private val notificationIds = ConcurrentHashMap<String, Int>()

    /**
     * Set on the first terminate call so the watch stop and the unregister run only once,
     * whichever path calls first.
     */
    private val terminated = AtomicBoolean(false)
    /**
     * Pending invite: set in coming and cleared by terminate, so foreground events that arrive
     * after termination do nothing.
     */
    private var unicast: InviteUnicast? = null
    /**
     * Set by the first returnToForeground, after which later calls return at once. terminate reads
     * it to skip stopping the watch once the UI has taken over.
     */
    private val handled = AtomicBoolean(false)

    override fun coming(): Result<String> {
        super.coming()
        // Registering before handleInvite lets wake-up and unicast events reach this instance
        // while the invite is shown; terminate does the matching unregister.
        Sly.register(this)
        // The !! throws if the builder holds no invite, so coming requires one.
        val unicast = callee.calleeBuilder.unicast()!!
        this.unicast = unicast
        handleInvite(unicast)
        callee.report("background")
        return resultOK()
    }

    @MessageBinding
    fun onAppBackgroundForegroundEvent(event: AppBackgroundForegroundEvent) {
        // Acts only when background calls are disabled, the app has just come to the foreground,
        // and an invite is still pending.
        if (WakeUpWhenBackgroundOrScrrenOff.isBackgroundCallDisabled() && !event.isBackground && unicast != null) {
            returnToForeground()
        }
    }

    @MessageBinding
    fun registerUnicast(event: VideoChatWakeUpEvent) {
        returnToForeground()
    }

    private fun returnToForeground() {
        // getAndSet makes the handoff happen once even if the wake-up event, the foreground event
        // and the wake-up callback all fire.
        if (handled.getAndSet(true)) {
            return
        }
        unicast?.let { unicast: InviteUnicast ->
            KLog.info(TAG7, "back to foreground and startActivity")
            val manager = FloatWindowParamManager
            // Read before onBackstageExit is called below; this one value sets auto-accept in the
            // launched UI and also triggers callee.accept().
            val fromBackstage = manager.fromBackstage
            launchUi(unicast, isAutoAccept = fromBackstage, fromPush = true)
            if (fromBackstage) {
                callee.accept()
            }
            manager.onBackstageExit()
            // terminate clears the field, but the lambda's own unicast keeps the rest of this
            // block working. Since handled is already true, terminate leaves the watch running,
            // and the watch is started again below.
            terminate()

            ServiceLocator.getService(IVideoChatService::class.java)?.callWatchDog()?.startWatch(
                "${unicast.inviter?.uid}",
                "${ReportCodeURI.CALLEE_STATE.uri}_${unicast.bizType}",
                CallExposureWatchDog.CalleeParamsElement(unicast.inviteUserInfo)
            )

            // Cancels the notification this inviter got, if one was posted.
            notificationIds.remove("${unicast.inviter?.uid}")?.let {
                NotificationManagerCompat.from(BasicConfig.appContext).cancel(it)
            }
        }
    }

    private fun handleInvite(unicast: InviteUnicast) {
        KLog.info(TAG7, "1v1trace 收到邀请，在后台，不startActivity")
        // Only mediaType 0 picks the video title and window type. Any other value, and a null
        // inviter (null == 0 is false), picks voice and audio.
        val title = if (unicast.inviter?.mediaType == 0) {
            AppContextHolder.getString(R.string.backstage_accept_video_call)
        } else {
            AppContextHolder.getString(R.string.backstage_accept_voice_call)
        }
        val floatWindowType =
            if (unicast.inviter?.mediaType == 0) FloatWindowType.VIDEO else FloatWindowType.AUDIO
        // With no live top activity, or without float permission, the invite falls back to a
        // system notification.
        BasicConfig.getNotDestroyedTopActivity()?.let { topActivity ->
            if (FloatWindowParamManager.hasFloatPermission(topActivity)) {
                // The config flag chooses a screen wake-up, whose callback hands off to the UI,
                // over a float window.
                if (AppConfigV2.getBoolean(AppConfigKey.SHOW_1V1_IN_BACKGROUND)) {
                    WakeUpWhenBackgroundOrScrrenOff.wakeUpWhenReceiveCall(callee.calleeBuilder.unicast()) {
                        resumeFromWakeUp(this)
                    }
                } else {
                    val param = VideoAudioFloatWindowParam(
                        unicast.inviteUserInfo?.user?.avatarUrl,
                        unicast.inviteUserInfo?.user?.nickname,
                        title,
                        floatWindowType
                    )
                    // Shows the float window on the main thread, ahead of the messages already
                    // queued.
                    Handler(Looper.getMainLooper()).postAtFrontOfQueue {
                        showFloatWindow(param)
                    }
                }
            } else {
                postInviteNotification(unicast, title, this)
            }
        } ?: run {
            postInviteNotification(unicast, title, this)
        }
    }

    /**
     * 收到 inviteInterconnectUnicast 单播时，按需取消通知并结束
     */
    @MessageBinding
    fun registerUnicast(event: UnicastEvent) {
        // Handles only a logged-in user and the interconnect invite function; runCatching swallows
        // any parse failure.
        if (AccountManager.isLoggedIn() && event.serverName == "lpfm2Interconnect" && event.funcName == "inviteInterconnectUnicast") {
            runCatching {
                val unicast = InviteUnicast.parseFrom(event.data)

                // Only cancel invites act here, using the uid from the parsed message rather than
                // the stored invite.
                if (unicast.cancel) {
                    notificationIds.remove("${unicast.inviter?.uid}")?.let {
                        NotificationManagerCompat.from(BasicConfig.appContext).cancel(it)
                    }
                    terminate()
                }
            }
        }
    }

    /**
     * Safe to call repeatedly and returns success every time. The watch is stopped only if the UI
     * handoff never happened.
     */
    override fun terminate(): Result<String> {
        if (!terminated.getAndSet(true)) {
            if (!handled.get()) {
                ServiceLocator.getService(IVideoChatService::class.java)?.callWatchDog()
                    ?.stopWatch("${unicast?.inviter?.uid ?: ""}", false)
            }
            // Clearing the invite makes onAppBackgroundForegroundEvent ignore later foreground
            // events.
            unicast = null
            Sly.unregister(this)
            KLog.info(TAG7, "unSubscribe")
        }
        return resultOK()
    }

    companion object {
        // 后台弹浮窗样式
        private fun showFloatWindow(floatWindowParam: VideoAudioFloatWindowParam) {
            FloatWindowParamManager.showFloatView(floatWindowParam)
        }

        private fun resumeFromWakeUp(coming: BackgroundComing) {
            coming.returnToForeground()
        }

        private fun postInviteNotification(
            unicast: InviteUnicast,
            title: String,
            coming: BackgroundComing,
        ) {
            // A random id from 1000 upward. A second invite from the same uid overwrites the map
            // entry, so only the latest id can be cancelled.
            val notificationId = (1000..Int.MAX_VALUE).random()
            val uid = "${unicast.inviter?.uid}"
            val pushService = ServiceLocator.getService(IPushService::class.java)
            val callerName = "${unicast.inviteUserInfo?.user?.nickname} " +
                    getStringById(R.string.text_push_title)
            val content = getStringById(R.string.text_push_desc)

            // Stays empty when there is no push service or interceptor, or when assembling returns
            // null.
            var object1v1RTC = ""
            pushService?.interceptor()?.let {
                object1v1RTC =
                    it.assembleLocalNotification(uid, callerName, title, unicast.inviteUserInfo?.user?.avatarUrl ?: "", content)
                        ?: ""
            }
            pushService?.notification(
                notificationId.toLong(),
                object1v1RTC.toByteArray(),
                BasicConfig.appContext
            )
            // Recorded so the handoff or a cancel unicast can cancel this notification.
            coming.notificationIds[uid] = notificationId
        }
    }

    fun resultOK(): Result<String> {
        return Result.success("")
    }

    /**
     * Overrides the base version so that connecting never opens the chat activity through
     * dialogComing.
     */
    override fun connected(chat: ChatParams): Result<String> {
        return resultOK()
    }
}
