/*
 * Runs the female side of quick video matching: it takes match invites pushed by the server, shows
 * a grab dialog with ring and vibration, and lets the user grab or pick up an invite by RPC before
 * starting the matched call. Invites are stored in the inherited inviteInfos map under a local id.
 * grabMatch and pickupMatch later remove them from there. Both first cancel the inherited firstJob
 * and secondJob timers and stop ring and vibration, then call grab. If nobody acts before the
 * invite's timeout, the timer clears the invites and reports the miss through discardMatch.
 * switchPriorityMatch toggles priority matching on the server, and registerTime reports call
 * lengths once init has registered with Sly.
 */
package com.dorvarex.velsanor.home.quick.repo

import android.os.Bundle
import com.duowan.voice.videochat.api.ChatUiState
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.api.VoiceVideoChatEndEvent
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.avchat.IAVChatStore
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.bean.CallRingConfig
import com.dorvarex.velsanor.framework.kt.Result2
import com.dorvarex.velsanor.framework.kt.orElse
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.VibratorUtil
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.home.quick.dialog.QvmFemaleGrabDialog
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.dorvarex.velsanor.store.IMediaStore
import com.norvino.queue.task.DialogTask
import app.core.MessageResponse
import app.log2.Log2
import app.scene.GlobalScene
import service.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.axis.AxisLifecycle
import tv.athena.core.sly.Sly
import java.util.concurrent.atomic.AtomicInteger

/**
 * Registered as the IVQuickMatchFemaleRepo service; the AxisLifecycle hooks init and unInit pair
 * up the Sly registration that drives the MessageBinding handler below.
 */
@ServiceRegister(serviceInterface = IVQuickMatchFemaleRepo::class)
class VQuickMatchFemaleRepo : VQuickMatchBase(), IVQuickMatchFemaleRepo, AxisLifecycle {

    /**
     * Result is a failure when no invite is stored or the server rejects the grab. On success it
     * carries the unicast when activeChoice is set, leaving the call to the caller; otherwise the
     * call is picked up here and the result holds null.
     */
    override suspend fun grabMatch(inviteId: Int): Result<VideoMatch.MatchSuccessUnicast?> {
        firstJob?.cancel()
        secondJob?.cancel()
        stopBgmAndVibrate("pickupMatch")

        // An inviteId of 0 means any stored invite. For example, with inviteId 0 and inviteInfos
        // {100000: u}, newId is 100000; with an empty map it stays 0.
        val newId = if (inviteId != 0) inviteId else inviteInfos.keys.firstOrNull() ?: 0
        Log2.info(logTag, "grabMatch:$newId ${inviteInfos[newId]}")
        if (newId == 0) {
            ToastUtil.showShortToast(
                BasicConfig.getAppContext().getString(
                    R.string.rob_order_failed,
                    "-3"
                )
            )
            return Result.failure(Exception("newId is 0"))
        }
        // Removing the invite before the RPC means each invite can be grabbed at most once; a
        // repeat call with the same id fails here.
        val unicast = inviteInfos.remove(newId) ?: return Result.failure(Exception("newId is 0"))
        val matchId = unicast.matchId
        val result = grab(matchId)
        Log2.info(
            logTag,
            "grabMatch result:${result.isSuccess} ${result.data?.message} \nmatchId:$matchId"
        )

        val robMatchResp = result.data?.message
        val code = robMatchResp?.code

        // Only transport success plus a code of exactly 0 counts. A missing response message gives
        // a null code and is a failure, and the fallback toast then shows "null" as the code.
        if (!result.isSuccess || code == null || code != 0) {
            val message = result.data?.message
            val errorTips = message?.message
            val orElse = errorTips.orElse(
                BasicConfig.getAppContext().getString(
                    R.string.rob_order_failed,
                    "${message?.code}"
                )
            )
            ToastUtil.showShortToast(orElse)
            return Result.failure(Exception("grab failed"))
        }
        if (unicast.activeChoice) {
            return Result.success(unicast)
        }
        autoPickup(unicast)
        return Result.success(null)
    }

    /**
     * Local ids start at 100000 and only grow, so they never collide with 0, which grabMatch and
     * pickupMatch read as "take any invite".
     */
    private val inviteIdCounter = AtomicInteger(100000)

    // 到邀请来了
    override fun inviteLiveInterconnect(unicast: VideoMatch.MatchSuccessUnicast?) {
        val ret = kotlin.runCatching {
            val localInviteId = inviteIdCounter.getAndIncrement()
            unicast?.let {
                // Clearing first drops any older pending invite, so only the newest one can be
                // grabbed.
                inviteInfos.clear()
                val timeout = unicast.timeout
                // A server timeout of 0 becomes 6 seconds. The value is written back into the
                // unicast, so the dialog bundle and the timer below both use it.
                unicast.timeout = if (timeout == 0) 6 else timeout
                inviteInfos[localInviteId] = unicast
                Log2.info(logTag, "邀请来了:${unicast.matchId} $unicast")
                when {
                    // In this state no dialog, ring or timer is started. The server is told with
                    // reason 3, and the invite stays in inviteInfos.
                    BasicConfig.isEnabled() -> {
                        notGrabMatchTimeout(it.matchId, it.needGrad, 3)
                        // These returns are non-local, because runCatching and let are inline, so
                        // they leave the whole method and the final log line is skipped.
                        return
                    }
                    // Invites that need no grabbing only get the dialog, shown from a coroutine,
                    // with no ring and no timeout job.
                    !unicast.needGrad -> {
                        scope.launch {
                            foreground(unicast)
                        }
                        return
                    }
                    else -> {
                        foreground(unicast)
                        firstJob?.cancel()
                        secondJob?.cancel()
                        // Any earlier timer is cancelled before the new one starts, so only one
                        // countdown is live at a time.
                        secondJob = scope.launch {
                            onCallComing()
                            // Seconds to milliseconds; a 6 second timeout waits 6000 ms before
                            // clearing the invite and reporting reason 2.
                            delay(unicast.timeout * 1000L)
                            inviteInfos.clear()
                            stopBgmAndVibrate("timeout")
                            Log2.info(logTag, "matchAutoTimeout ")
                            // discardMatch cancels secondJob, which is this very job, but its
                            // report still goes out because notGrabMatchTimeout launches a
                            // separate coroutine in scope.
                            discardMatch(unicast.matchId, unicast.needGrad, 2)
                        }
                    }
                }
            }
        }
        Log2.info(logTag, "inviteLiveInterconnect: ${ret.isSuccess} ${ret.getOrThrow()}")
    }

    /**
     * Always resumes with Result2.Success; the boolean is true only when the grab is accepted and
     * the call is picked up. Failures are reported as follows: -111 for no stored invite, -222 for
     * no response message, the server code on rejection, and -333 when pickup fails. A failed
     * pickup therefore reports both -555, from autoPickup, and -333.
     */
    override suspend fun pickupMatch(inviteId: Int): Result2<Boolean> =
        suspendCancellableCoroutine { cancellable ->
            firstJob?.cancel()
            secondJob?.cancel()
            stopBgmAndVibrate("pickupMatch")
            scope.launch {
                toggleBgm(false, "pickupMatch")
                // Stops here if scope was cancelled, before the invite is taken from inviteInfos.
                ensureActive()
                val newId = if (inviteId != 0) inviteId else inviteInfos.keys.firstOrNull() ?: 0
                Log2.info(logTag, "pickupMatch:$newId ${inviteInfos[newId]}")
                if (newId == 0) {
                    ToastUtil.showShortToast(
                        BasicConfig.getAppContext().getString(
                            R.string.rob_order_failed,
                            "-3"
                        )
                    )
                    cancellable.resume(Result2.Success(false), null)
                } else {
                    inviteInfos.remove(newId)?.let { unicast ->
                        val matchId = unicast.matchId
                        val result = grab(matchId)
                        Log2.info(
                            logTag,
                            "robMatch result:${result.isSuccess} ${result.data?.message} \nmatchId:$matchId"
                        )
                        // A missing response message, such as on transport failure, falls through
                        // to the run block that reports -222.
                        result.data?.takeIf { it.message != null }?.let {
                            val message = it.message as VideoMatch.RobMatchResp
                            if (message.code != 0) {
                                val orElse = message.message.orElse(
                                    BasicConfig.getAppContext().getString(
                                        R.string.rob_order_failed,
                                        "${message.code}"
                                    )
                                )
                                ToastUtil.showShortToast(orElse)
                                reportPickupMatch(message.code, unicast.uid)

                                cancellable.resume(Result2.Success(false), null)
                            } else {
                                val success = autoPickup(unicast)
                                if (!success) {
                                    reportPickupMatch(-333, unicast.uid)
                                }
                                cancellable.resume(Result2.Success(success))
                            }
                        } ?: run {
                            ToastUtil.showShortToast(
                                BasicConfig.getAppContext().getString(
                                    R.string.rob_order_failed,
                                    "-3"
                                )
                            )
                            reportPickupMatch(-222, unicast.uid)
                            cancellable.resume(Result2.Success(false), null)
                        }
                    } ?: run {
                        reportPickupMatch(-111, -1L)
                        cancellable.resume(Result2.Success(false), null)
                    }
                }
            }
        }

    /**
     * Called for chat-end events once init has registered this object with Sly. Only new
     * quick-match video calls are reported, with type "1" and the call duration, under the same
     * event ids that reportPickupMatch uses with type "2".
     */
    @MessageBinding
    fun registerTime(event: VoiceVideoChatEndEvent) {
        if (event.businessType.isNewVQMVideo()) {
            ServiceLocator.serviceLookup.getService(IWellato::class.java)
                ?.sendEvent("57018", "0002", "1", event.duration.toString(), event.uid.toString())
        }
    }

    /**
     * Requests the opposite of the current matching state. Resumes with a Pair of that target
     * state and whether the server returned code 0.
     */
    override suspend fun switchPriorityMatch(): Result2<Pair<Boolean, Boolean>> =
        suspendCancellableCoroutine { cancellable ->
            scope.launch {
                // Stays -2 when no request is sent, so a user who is off and on mic gets (true,
                // false).
                var resultCode = -2
                val userInfo = ServiceLocator.serviceLookup.getService(IVQMUserInfo::class.java)
                val status = userInfo?.matchingStateFlow()?.value
                val isOn = MatchingStateUtil.isMatchingState(status)
                try {
                    if (!isOn && isSelfOnMic()) {
                        Log2.info(logTag, "在麦上")
                        withContext(Dispatchers.Main.immediate) {
                            ToastUtil.showShortToast("请排queue开播后再开启极速接单")
                        }
                    } else {
                        val response = VelsaNorRpcService.sendMsg<VideoMatch.SwitchPriorityMatchResp>(scope, RpcRequest().apply {
                            reqParam = VideoMatch.SwitchPriorityMatchReq().apply {
                                open = !isOn
                            }
                            functionName = "switchPriorityMatch"
                            serverName = "livePlay"
                        })
                        // A missing response message is treated as code -1, which takes the
                        // failure toast path.
                        val resp = response.data?.message ?: VideoMatch.SwitchPriorityMatchResp().apply { this.code = -1 }
                        resultCode = resp.code
                        if (resultCode == 0) {
                            // The tip appears only on the first successful switch; after that the
                            // stored flag stays false and the tip is skipped.
                            val preferenceState =
                                PreferenceHelper.getInstance().getBooleanOr("femaleOpenMatchToast", true)
                            if (preferenceState) {
                                PreferenceHelper.getInstance().putBoolean("femaleOpenMatchToast", false)
                                ToastUtil.showShortToast(
                                    BasicConfig.getAppContext().getString(
                                        R.string.home_video_quick_female_tips
                                    )
                                )
                            }
                        } else {
                            val tips = resp.message?.orElse(getStringById(R.string.operate_failed))
                            withContext(Dispatchers.Main.immediate) {
                                tips?.let { ToastUtil.showShortToast(it) }
                            }
                        }
                        // The state sync runs in its own coroutine so the caller is resumed
                        // without waiting for it.
                        scope.launch {
                            ServiceLocator.serviceLookup.getService(IVQMUserInfo::class.java)?.syncMatchingState()
                        }
                        Log2.info(logTag, "switchPriorityMatch switchTo ${!isOn} result:${response.isSuccess} $resp")
                    }
                } finally {
                    // The caller is always resumed, even when the request throws
                    cancellable.resume(Result2.Success(Pair(!isOn, resultCode == 0)), null)
                }
            }
        }

    /**
     * Sends RobMatchReq for the match with a 15000 timeout, which none of the other requests here
     * set, and returns the raw response for callers to check code and message.
     */
    private suspend fun grab(matchId: Long): ServiceResponse<MessageResponse<VideoMatch.RobMatchResp>> {
        val response = VelsaNorRpcService.sendMsg<VideoMatch.RobMatchResp>(scope, RpcRequest().apply {
            reqParam = VideoMatch.RobMatchReq().apply {
                this.matchId = matchId
            }
            timeout = 15000
            functionName = "robMatch"
            serverName = "livePlay"
        })
        return response
    }


    /**
     * Turns the callback-style pickupMatchedCall into a suspend call; a false outcome is reported
     * with -555 before being returned.
     */
    private suspend fun autoPickup(cast: VideoMatch.MatchSuccessUnicast): Boolean {
        // pickupMatchedCall starts the call and resumes with true (also when no video-chat
        // service is registered).
        val pickedUp = suspendCancellableCoroutine<Boolean> { cont -> pickupMatchedCall(cast, cont) }
        if (!pickedUp) {
            reportPickupMatch(-555, cast.uid)
        }
        return pickedUp
    }

    /**
     * The bgm is switched off before it is switched on, so every incoming invite restarts it
     * through toggleBgm. Vibration is added only when callRingConfig.femaleMatchVibrate is set.
     */
    fun onCallComing() {
        toggleBgm(false, "callComingEvent")
        toggleBgm(true, "callComingEvent")
        if (callRingConfig.femaleMatchVibrate) {
            VibratorUtil.startLongVibrator()
        }
    }

    /**
     * The bgm is allowed only when the media store reports a room sid of exactly 0. A null sid,
     * from a missing service or value, or any other sid such as 12345, denies it and is logged.
     */
    override fun isBgmAllowed(): Boolean {
        val mediaStore = ServiceLocator.serviceLookup.getService(IMediaStore::class.java)
        val currentRoomSid = mediaStore?.currentRoomSid()
        if (currentRoomSid != null && currentRoomSid == 0L) {
            return true
        } else {
            Log2.info(logTag, "openBgm failed, current room  $currentRoomSid")
            return false
        }
    }

    /**
     * Shows the grab dialog for an invite unless the user is already in a call, in which case
     * return code 1001 is reported and nothing is shown.
     */
    fun foreground(unicast: VideoMatch.MatchSuccessUnicast) {
        Log2.info(logTag, "callComingEvent ")
        val serviceLookup = ServiceLocator.serviceLookup
        val store = serviceLookup.getService(IAVChatStore::class.java)
        val avInfo = store?.avChatInfo()?.value
        // Both parts must hold. LIVING or PRE with uiState UNKNOWN still shows the dialog, and a
        // null avInfo fails the first part, so the dialog is shown.
        if ((avInfo?.linkStatus == LinkStatus.LIVING.ordinal || avInfo?.linkStatus == LinkStatus.PRE.ordinal)
            && avInfo?.uiState != ChatUiState.UNKNOWN.ordinal
        ) {
            Log2.info(logTag, "1v1trace 此功能暂无法使用 不弹窗:$avInfo")
            serviceLookup.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.QVM_BZ, "1001")
            return
        }

        val bundle = Bundle().apply {
            putString("uid", "${unicast.uid}")
            putString("nickname", unicast.nickname)
            putString("avatar", unicast.avatar)
            putInt("timeout", unicast.timeout)
            putInt("age", unicast.age)
            putLong("matchId", unicast.matchId)
        }
        // The dialog is persistent, bound to GlobalScene, and gets the invite fields through the
        // bundle, with uid passed as a string.
        val dialog = DialogTask.Builder()
            .setDialogClass(QvmFemaleGrabDialog::class.java)
            .setScene(GlobalScene::class.java)
            .setBundle(bundle)
            .makePersistent()
            .build()
        // showForeground is started from a fresh MainScope coroutine rather than scope.
        MainScope().launch {
            showForeground(dialog)
        }
    }

    /**
     * Sends a pickup-failure event with type "2", the error code and the uid; -1 is passed as uid
     * when no invite was found.
     */
    fun reportPickupMatch(errorCode: Int, uid: Long) {
        Log2.info(logTag, "pickupMatchFailReport errorCode$errorCode uid$uid")
        ServiceLocator.serviceLookup.getService(IWellato::class.java)?.sendEvent(
            "57018",
            "0002",
            "2",
            errorCode.toString(),
            uid.toString()
        )
    }

    /**
     * Called on every grab, pickup, timeout and discard path so that ring and vibration never
     * outlive the invite.
     */
    fun stopBgmAndVibrate(tag: String) {
        toggleBgm(false, tag)
        VibratorUtil.cancel()
    }

    /**
     * Fire-and-forget report that an invite was not grabbed. In the shown code reason 2 means
     * timeout and reason 3 means an invite arriving while BasicConfig.isEnabled() is true.
     * background is read when the request is built, not when the invite arrived.
     */
    fun notGrabMatchTimeout(
        matchId: Long,
        needGrab: Boolean,
        reason: Int
    ) {
        scope.launch {
            Log2.info(logTag, "notGrabMatchTimeout matchId:$matchId needGrab:$needGrab reason:$reason")
            val response = VelsaNorRpcService.sendMsg<VideoMatch.NotGrabMatchTimeoutResp>(scope, RpcRequest().apply {
                reqParam = VideoMatch.NotGrabMatchTimeoutReq().apply {
                    this.matchId = matchId
                    background = BasicConfig.isEnabled()
                    this.needGrab = needGrab
                    this.reason = reason
                }
                functionName = "notGrabMatchTimeout"
                serverName = "livePlay"
            })
            Log2.debug(logTag, "notGrabMatchTimeout ${response.data?.message?.code} ")
        }
    }

    /**
     * Returns Success(true) straight away, whatever the server later answers, because the report
     * runs asynchronously.
     */
    override fun discardMatch(matchId: Long, needGrab: Boolean, reason: Int): Result2<Boolean> {
        Log2.info(logTag, "discardMatch ")
        stopBgmAndVibrate("discardMatch")
        firstJob?.cancel()
        secondJob?.cancel()
        notGrabMatchTimeout(matchId, needGrab, reason)
        return Result2.Success(true)
    }

    /**
     * Without this registration registerTime never receives VoiceVideoChatEndEvent; unInit undoes
     * it.
     */
    override fun init() {
        Sly.register(this)
    }

    override fun unInit() {
        Sly.unregister(this)
    }
}
