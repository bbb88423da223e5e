/*
 * Schedules and queues the free quick video match dialog and the video quick invited dialog on the
 * home scene, for male users only. `start` waits briefly, then runs three delayed checks in
 * parallel. One checks the free match popup, one checks the invite popup, and one checks free
 * vouchers; each delay comes from remote config. Each check asks a repository whether to pop, then
 * builds a `DialogTask` and enqueues it in `VDialogManager` on the main thread of the top
 * `BaseActivity`. The invite dialog's dismiss callback arms `twiceShowJob` for a repeat showing,
 * and a server unicast can also trigger the free match dialog. `destroy` cancels both jobs and
 * unregisters from `Sly`.
 */
package com.dorvarex.velsanor.home.utils

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import auth.AccountUtil.getLoggedInUserId
import auth.AccountUtil.isLoggedIn
import log.KLog
import app.notch.NotchSupportManager
import app.scene.HomeScene
import app.shield.FuncShieldManager
import app.vip2.isCurrentUserMale
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.velsanor.proto.nano.FindYouPrivilege
import com.google.protobuf.nano.MessageNano
import com.dorvarex.velsanor.commonresource.util.FreeVideoVoucher
import com.dorvarex.velsanor.commonresource.util.ResultFetcher
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.funcshield.ShieldConst
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DateAndUrlUtils
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.framework.util.timerCoroutines as timerFlow
import com.dorvarex.velsanor.home.data.config.FreeQuickVideoMatchConfig
import com.dorvarex.velsanor.home.dialogs.FreeQuickVideoMatchDialog
import com.dorvarex.velsanor.home.dialogs.VideoQuickInvitedDialog
import com.dorvarex.velsanor.home.quick.repo.IVQMUserInfo
import com.dorvarex.velsanor.home.quick.repo.isMatching
import com.dorvarex.velsanor.home.videomatch.VideoMatchRepository
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import kotlin.time.DurationUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import com.dorvarex.velsanor.framework.util.CommonPref
import trycatch.TryCatchUtils
import unicast.UnicastEvent

object DialogTimingShowTrigger {

    /**
     * Holds only the repeat-show timer. `SupervisorJob` keeps one failed child from cancelling the
     * scope, and `destroy` cancels the jobs but never this scope.
     */
    private val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Default + SupervisorJob())
    }

    /**
     * Parent of the three delayed checks, so cancelling it also cancels any that have not fired
     * yet.
     */
    private var startJob: Job? = null
    private var twiceShowJob: Job? = null

    /**
     * Registers with `Sly` first so `freeVideoMatchFreeTimeNotify` can receive unicasts. It
     * cancels any earlier run so a repeated `start` never schedules the dialogs twice.
     */
    fun start() {
        KLog.info("DialogTimingShowTrigger", "start")
        Sly.register(this)
        startJob?.cancel()
        startJob = GlobalScope.launch {
            delay(700L)
            KLog.info("DialogTimingShowTrigger", "initWaitingDialogs gender: ${isCurrentUserMale()}")
            // Gender is read after the 700 ms wait, so female users get no timers at all.
            if (isCurrentUserMale()) {
                val freeQuickVideoMatchConfig = AppConfigV2.getObject(
                    AppConfigKey.FREE_QUICK_VIDEO_MATCH_TIME,
                    FreeQuickVideoMatchConfig::class.java
                )
                // A missing config object gives 0, so the free match check then runs right after
                // the initial wait; a value of 30 gives a 30000 ms delay.
                val freeQuickVideoMatchTime = freeQuickVideoMatchConfig?.newLoginFreeVideoTimeRequest ?: 0
                val videoQuickMatchInvitedTime = AppConfigV2.getInt(AppConfigKey.VIDEO_QUICK_MATCH_INVITED_TIME)
                KLog.info("DialogTimingShowTrigger", "freeQuickVideoMatchTime $freeQuickVideoMatchTime videoQuickMatchInvitedTime $videoQuickMatchInvitedTime")
                launch {
                    delay(freeQuickVideoMatchTime * 1000L)
                    showFreeQuickVideoMatchDialog()
                }
                launch {
                    delay(videoQuickMatchInvitedTime * 1000L)
                    showVideoQuickInvitedDialog()
                }
                //免费券判定
                launch {
                    delay(AppConfigV2.getInt(AppConfigKey.FREE_VOUCHERS_DELAY_REQ_TIME) * 1000L)
                    allUserFreeVouchers()
                }
            }
        }
    }

    /**
     * Every listed condition must hold: recommendation is on, the user is logged in, the show
     * count is below the limit, no match is in progress, the function shield is off and teenager
     * mode is off. A null service makes its flag false, which blocks the dialog for the recommend
     * flag and allows it for the others.
     */
    private fun maybeShowVideoQuickInvitedDialog(): Boolean {
        val isTeenagerMode = (ServiceLocator.getService(ITeenagerService::class.java)?.isTeenagerMode()).isTrue()
        val openPersonalityRecommend = (ServiceLocator.getService(IUserService::class.java)?.isOpenPersonalityRecommend()).isTrue()
        val isMatching = (ServiceLocator.getService(IVQMUserInfo::class.java)?.matchingStateFlow()?.value?.isMatching()).isTrue()
        val isReachShowTimeLimit = isReachShowTimeLimit()
        KLog.info("DialogTimingShowTrigger", "maybeShowVideoQuickInvitedDialog isTeenagerMode " +
                " openPersonalityRecommend $openPersonalityRecommend isMatching $isMatching isReachShowTimeLimit $isReachShowTimeLimit")
        val disable = FuncShieldManager.shouldShield(ShieldConst.Companion.Global.FREE_VIDEO_INVITE_DIALOG.function, ShieldConst.Companion.MODULE.GLOBAL.module)
        return openPersonalityRecommend && isLoggedIn() && !isReachShowTimeLimit && !isMatching && !disable && !isTeenagerMode
    }

    /**
     * Does nothing during a 1v1 function. Otherwise it shows at most once per calendar day unless
     * `forceShow` is true. `resp` reaches the dialog only through the bundled `ResultFetcher`.
     */
    fun displayFreeQuickVideoMatchDialog(resp: VideoMatch.GetFreePopNewUserResp?, forceShow: Boolean = false) {
        val isIn1v1Func = ServiceLocator.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrueBoolean()
        KLog.info("DialogTimingShowTrigger", "displayFreeQuickVideoMatchDialog forceShow $forceShow, " +
        "isIn1v1Func $isIn1v1Func.")
        if (isIn1v1Func) {
            return
        }
        if (isLastShowDateOutdated() || forceShow) {
            val topActivity = BasicConfig.getTopActivity()
            if (topActivity != null) {
                val time = getLoggedInUserId()
                // The timestamp is written before the activity type is checked. So a
                // non-`BaseActivity` top activity still uses up today's showing, even though no
                // task is enqueued.
                CommonPref.instance().putLong(String.format(LAST_SHOWING_DATE, time.toString()), System.currentTimeMillis())
                if (topActivity is BaseActivity) {
                    // `lifecycleScope` ties the enqueue to the activity, so nothing is enqueued if
                    // the activity is destroyed before the launch runs.
                    topActivity.lifecycleScope.launch(Dispatchers.Main) {
                        val task = DialogTask.Builder()
                            .setDialogClass(FreeQuickVideoMatchDialog::class.java)
                            .setBundle(Bundle().apply {
                                // Returns the same `resp` for any key, so the dialog gets the
                                // server response without it being parcelled.
                                putParcelable("resultFetcher", object : ResultFetcher() {
                                    override fun fetchResult(key: String, bundle: Bundle?): Any? {
                                        return resp
                                    }
                                })

                                putBoolean("notch", NotchSupportManager.hasNotchInScreen(topActivity.window))
                            })
                            .setScene(HomeScene::class.java)
                            .withShowInterceptor {
                                // Evaluated by the queue at show time, so conditions are rechecked
                                // later. It is false when `forceShow` is set, and otherwise true
                                // only when the gating checks fail.
                                maybeShowFreeQuickVideoMatchDialog().not() && forceShow.not()
                            }
                            .setPriority(Priority.NORMAL)
                            .build()
                        VDialogManager.enqueue(task)
                    }
                }
            }
        }
    }

    /**
     * Leaves `scope` alive, so `start` can arm new jobs after this call.
     */
    fun destroy() {
        KLog.info("DialogTimingShowTrigger", "destroy")
        startJob?.cancel()
        twiceShowJob?.cancel()
        Sly.unregister(this)
    }

    /**
     * Compares formatted day strings rather than raw millis. A showing at 23:59 followed by a
     * check at 00:01 the next day therefore counts as outdated. A missing record reads as 0L.
     */
    fun isLastShowDateOutdated(): Boolean {
        val time = getLoggedInUserId()
        val lastShowDateStr = DateAndUrlUtils.formatDate(CommonPref.instance().getLong(
            String.format(LAST_SHOWING_DATE, time.toString()), 0L))
        val currentDateStr = DateAndUrlUtils.formatDate(System.currentTimeMillis())
        KLog.info("DialogTimingShowTrigger", "oldDate " + lastShowDateStr + " currentDate " + currentDateStr)
        return lastShowDateStr != currentDateStr
    }

    /**
     * A looser gate than the invite dialog: it ignores the show limit, matching state and shield,
     * and checks only recommendation, login and teenager mode.
     */
    private fun maybeShowFreeQuickVideoMatchDialog(): Boolean {
        val isTeenagerMode = (ServiceLocator.getService(ITeenagerService::class.java)?.isTeenagerMode()).isTrue()
        val openPersonalityRecommend = (ServiceLocator.getService(IUserService::class.java)?.isOpenPersonalityRecommend()).isTrue()
        KLog.info("DialogTimingShowTrigger", "maybeShowFreeQuickVideoMatchDialog openPersonalityRecommend $openPersonalityRecommend")
        return openPersonalityRecommend && isLoggedIn() && !isTeenagerMode
    }

    /**
     * A missing count entry for the current user counts as 0. With a configured limit of 3, counts
     * 0 to 2 allow the dialog and 3 or more block it.
     */
    private fun isReachShowTimeLimit(): Boolean {
        val totalTime = AppConfigV2.getInt(AppConfigKey.QUICK_VIDEO_MATCH_SHOW_TIMES)
        val levelTimes = VideoQuickInvitedDialog.getImpressionCounts()[getLoggedInUserId()] ?: 0
        return levelTimes >= totalTime
    }

    private fun showFreeQuickVideoMatchDialog() {
        KLog.info("DialogTimingShowTrigger", "showFreeQuickVideoMatchDialog")
        if (maybeShowFreeQuickVideoMatchDialog()) {
            // The server decides through `pop`; a null response or a false `pop` shows nothing.
            VideoMatchRepository.getFreeQuickVideoPop2 { resp ->
                KLog.info("DialogTimingShowTrigger", "showFreeQuickVideoMatchDialog resp " + resp?.pop)
                if ((resp?.pop).isTrue()) {
                    displayFreeQuickVideoMatchDialog(resp)
                }
            }
        }
    }

    /**
     * Suspends while the voucher state is fetched. A positive duration forces the dialog, which
     * bypasses both the daily limit and the interceptor's gating.
     */
    private suspend fun allUserFreeVouchers() {
        FreeVideoVoucher.getVoucherDurationAndValid()?.message?.let {
            KLog.info(TAG, "allUserFreeVouchers:show dialog ${it.voucherDuration}")
            if (it.voucherDuration > 0L) {
                displayFreeQuickVideoMatchDialog(it.getFreePopResp(), true)
            }
        }
    }

    /**
     * The gate is checked before the request and again by the interceptor when the queue is about
     * to show the dialog.
     */
    private fun showVideoQuickInvitedDialog() {
        if (maybeShowVideoQuickInvitedDialog()) {
            VideoMatchRepository.getInviteMatchPop { resp ->
                KLog.info("DialogTimingShowTrigger", "showVideoQuickInvitedDialog resp " + resp?.pop)
                if ((resp?.pop).isTrue()) {
                    // Only an empty list stops here. A null `userList` makes the comparison false,
                    // and the dialog is still queued.
                    if ((resp?.userList?.size == 0).isTrue()) {
                        KLog.info("DialogTimingShowTrigger", "showVideoQuickInvitedDialog empty List")
                        return@getInviteMatchPop
                    }
                    val topActivity = BasicConfig.getTopActivity()
                    if (topActivity != null && topActivity is BaseActivity) {
                        topActivity.lifecycleScope.launch(Dispatchers.Main) {
                            val task = DialogTask.Builder()
                                .setDialogClass(VideoQuickInvitedDialog::class.java)
                                .setBundle(Bundle().apply {
                                    putParcelable("resultFetcher", object : ResultFetcher() {
                                        override fun fetchResult(key: String, bundle: Bundle?): Any? {
                                            return resp
                                        }
                                    })
                                    // The dialog calls this fetcher on dismiss purely for its side
                                    // effect, which arms the repeat showing; the returned null is
                                    // ignored.
                                    putParcelable("onDismissCallback", object : ResultFetcher() {
                                        override fun fetchResult(key: String, bundle: Bundle?): Any? {
                                            triggerVideoQuickTwiceShow()
                                            return null
                                        }
                                    })
                                })
                                .setScene(HomeScene::class.java)
                                .withShowInterceptor {
                                    !maybeShowVideoQuickInvitedDialog()
                                }
                                .setPriority(Priority.NORMAL)
                                .build()
                            VDialogManager.enqueue(task)
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancelling first keeps at most one pending repeat timer. The interval is read in seconds, so
     * a value of 60 waits one minute.
     */
    private fun triggerVideoQuickTwiceShow() {
        twiceShowJob?.cancel()
        val interval = AppConfigV2.getInt(AppConfigKey.QUICK_VIDEO_MATCH_TWICE_SHOW_INTERVAL)
        KLog.debug("DialogTimingShowTrigger", "triggerVideoQuickTwiceShow() called, interval $interval.")
        twiceShowJob = scope.launch {
            timerFlow(interval.toLong(), DurationUnit.SECONDS)
                .flowOn(Dispatchers.Default)
                .onEach {
                    // The 1v1 state is read when the timer fires, not when it was armed.
                    val isIn1v1Func = ServiceLocator.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrueBoolean()
                    KLog.info("DialogTimingShowTrigger", "triggerVideoQuickTwiceShow isIn1v1Func $isIn1v1Func.")
                    // If the gate fails, nothing is re-armed, and repeat showings stop until
                    // another invite dialog is dismissed.
                    if (maybeShowVideoQuickInvitedDialog()) {
                        if (!isIn1v1Func) {
                            showVideoQuickInvitedDialog()
                        } else {
                            // While a 1v1 function is active, the timer is restarted for another
                            // full interval instead of showing the dialog.
                            triggerVideoQuickTwiceShow()
                        }
                    }
                }
                .flowOn(Dispatchers.Main)
                .launchIn(this)
        }
    }

    /**
     * Adapts a voucher response into the popup response the free match dialog reads. It forces
     * `pop` to true and divides both times by 1000 with truncation, so 90500 becomes 90. A null
     * receiver gives null.
     */
    private fun FindYouPrivilege.GetVoucherDurationValidResp?.getFreePopResp() : VideoMatch.GetFreePopNewUserResp? {
        if (this == null) return null
        val popResp = VideoMatch.GetFreePopNewUserResp()
        popResp.pop = true
        popResp.freeTimeText = this.freeTimeText
        popResp.mainTitle = this.mainTitle
        popResp.subTitle = this.subTitle
        popResp.duration = this.voucherDuration / 1000
        popResp.valid = this.voucherValid / 1000
        return popResp
    }

    private const val TAG = "DialogTimingShowTrigger"

    /**
     * Used as the format pattern for the last-shown preference key in both writing and reading, so
     * the two must stay identical.
     */
    private const val LAST_SHOWING_DATE = "lastShowTime"

    @MessageBinding
    fun freeVideoMatchFreeTimeNotify(event: UnicastEvent) {
        // Exceptions in this handler are caught by `TryCatchUtils` rather than propagating out of
        // the message dispatch.
        TryCatchUtils.tryCatch({
            // Only the `livePlay` service's `videoMatchFreeTimeUnicast` is handled; every other
            // unicast is ignored.
            if (event.serverName == "livePlay" && event.funcName == "videoMatchFreeTimeUnicast") {
                KLog.info(TAG, "serviceUnicastEvent :${event}")
                if (maybeShowFreeQuickVideoMatchDialog()) {
                    val resValue = runCatching {
                        val clazz = VideoMatch.GetFreePopNewUserResp::class.java
                        MessageNano.mergeFrom(clazz.newInstance(), event.data)
                    }.getOrNull()
                    // A parse failure falls back to an empty message. Its duration defaults to 0,
                    // so the check below shows nothing.
                    val resp = resValue ?: VideoMatch.GetFreePopNewUserResp::class.java.newInstance()
                    if (resp.duration > 0L) {
                        KLog.info(TAG, "serviceUnicastEvent :${resp}")
                        // `forceShow` is left false, so unicasts still respect the once-per-day
                        // rule.
                        displayFreeQuickVideoMatchDialog(resp)
                    }
                }
            }
        })
    }
}
