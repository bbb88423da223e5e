/*
 * Runs one side of a one-to-one voice or video link. As caller it sends the invite and follows the
 * caller state machine. As receiver it answers the pushed invite through the live SDK and follows
 * the receiver state machine. Server unicasts (invite result, link end, publish mode) and currency
 * charge broadcasts come in through the @MessageBinding handlers and are turned into events for
 * One2OneStateMachine. State for the UI is kept in SafeLiveData fields, with linkStatus moving
 * from PRE to LIVING to END. Robot video chats skip the stream and play a looping video player
 * instead. stopChat records a result code and sends the terminate event before it cancels the main
 * scope.
 */
package com.duowan.voice.videochat.link

import app.auth.AccountManager
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import com.duowan.voice.shortvideo.IShortVideo
import com.duowan.voice.shortvideo.IVideoPlayer
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.ChatUiState
import com.duowan.voice.videochat.api.ILinkEndReason
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.api.VideoChatFrom
import com.duowan.voice.videochat.event.BZServerExtend
import com.duowan.voice.videochat.event.TranslationOption
import com.duowan.voice.videochat.event.VCInviteExtendData
import com.duowan.voice.videochat.link.dialog.VideoChatEndByDiamondDialog
import com.duowan.voice.videochat.link.event.InviteOrAcceptError
import com.duowan.voice.videochat.link.flow.th.ThunderFlow
import com.duowan.voice.videochat.revenue.IRevenueDS
import com.duowan.voice.videochat.robotinvite.RobotInviteService
import com.duowan.voice.videochat.utils.VideoChatReport
import com.duowan.voice.videochat.utils.SafeQuestionDialogUtil
import com.duowan.voice.zeus.ThunderManager
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.manager.LiveSdkService
import com.duowan.voice.zeus.state.call.Caller
import com.duowan.voice.zeus.state.call.ICall
import com.duowan.voice.zeus.state.one2one.One2OneStateMachine
import com.duowan.voice.zeus.state.one2one.caller.CallerEvent
import com.duowan.voice.zeus.state.one2one.caller.LinkDataSourceState
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingFailedState
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingState
import com.duowan.voice.zeus.state.one2one.caller.states.ConnectingSucState
import com.duowan.voice.zeus.state.one2one.caller.states.InitialedState
import com.duowan.voice.zeus.state.one2one.receiver.ReceiverEvent
import com.duowan.voice.zeus.state.one2one.receiver.LinkedState
import com.duowan.voice.zeus.state.one2one.receiver.states.AcceptFailState
import com.duowan.voice.zeus.state.one2one.receiver.states.AcceptSuc
import com.dorvarex.velsanor.commonresource.util.Permission
import com.dorvarex.velsanor.commonresource.util.ResultFetcher
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.orderreview.PunishNoticeEvent
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.dorvarex.velsanor.store.IMediaStore
import com.google.protobuf.nano.MessageNano
import com.norvino.feedback.IFeedback
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply
import videochat.invite.action.ReportingInviteAction
import app.bizcode.BizType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import service.ServiceLocator
import log.Logger
import org.json.JSONException
import org.json.JSONObject
import prefs.CommonPreferences
import trycatch.TryCatchUtils
import app.scene.GlobalScene
import currency.CurrencyChargeMessage
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk
import tv.athena.livesdk.repo.HeartBeatRepo
import com.dorvarex.velsanor.framework.util.CommonPref
import unicast.UnicastEvent
import app.vip2.isVip
import kotlin.coroutines.resume

/**
 * Also acts as the video player listener for robot video chats: playRemoteVideo registers this
 * object, so onPlayerStateUpdate receives the player's states.
 */
open class LinkDataSource : CommonLds(), IVideoPlayer.VideoPlayerListener {
    /**
     * Every LiveData the chat screen may observe, gathered in one array that getLiveDataList
     * returns. ZeusRoom's session info is included next to this source's own fields.
     */
    @JvmField
    var liveDataList: Array<SafeLiveData<out Any>> = arrayOf(
        linkStatus, micEnabled, toastText, videoEnabled, subtitle, intimacyTips, remoteVideoState, localPreviewing,
        dialogText, stopSignal, backPressed, inviteError, robotStatus,
        faceMaskVisible, statusText, hintText, infoText, intimacyValue, ZeusRoom.sessionInfoLiveData
    )


    /**
     * Sets up the chat once. It follows the state machine for its role, parses the face-mask tips
     * from the invite push, sets the play type text, and puts the link in PRE, telling the media
     * store as well.
     */
    override fun loadData() {
        super.loadData()

        // The caller follows the caller machine. The receiver follows the receiver machine and
        // raises stopSignal straight away, because its invite has already arrived as a push.
        if (isCall()) {
            initCaller()
        } else {
            initReceiver()
            stopSignal.value = true
        }

        // A missing push or extend is parsed as an empty string.
        parseFaceMaskTips(invitePushResp?.extend ?: "")
        // playTypeText goes into every report event: "2" for a 1v1 video chat, "1" for anything
        // else.
        playTypeText = if (is1v1Video()) {
            "2"
        } else {
            "1"
        }
        // Clears the last invite uid. processReceiverStartStreamSuc later sets it to the inviter,
        // and sendInviteV2 sets it to the logged-in user.
        lastInviteUid.getAndSet(0)

        // PRE is the starting status. stopChat later checks for END so that its body runs only
        // once.
        linkStatus.value = LinkStatus.PRE
        ServiceLocator.getService(IMediaStore::class.java)?.dispatch1v1LinkStatus(LinkStatus.PRE.ordinal)
        Logger.info(tag, "1v1trace init sid:${getSid()}")
    }

    /**
     * False after the callee's permission check (real-identity verify) failed: the call screen
     * then shows the accept button again.
     */
    var isIntimacyFetched = true

    /** True once the robot video's player reported state 3 (playing). */
    var playerStarted = false

    /** Set before a retried call (after a recharge) is handed to the caller machine. */
    var pending = false

    /** The end type worked out from the last interconnectEndUnicast; -1 before the link ends. */
    var endLinkType = -1

    /**
     * Whether the end view follows the end of this chat: only a chat whose media came up (the link
     * was connected, or the robot video played) has a duration and cost to show.
     */
    val needShowChatEndView: Boolean
        get() = connected || playerStarted

    /**
     * Whether the media of the chat is up: the robot video's player is playing, or the link is
     * living.
     */
    fun isMediaReady(): Boolean =
        if (getBusinessType().isRobotVideo()) playerStarted else linkStatus.value == LinkStatus.LIVING

    /**
     * Sends one interconnect heartbeat for this chat at once, so the server sees the link again
     * after missed beats or a player state change.
     */
    suspend fun refreshLinkState() {
        // The sid is sent as a string, together with the business type's numeric value.
        HeartBeatRepo.sendInterconnectHeartbeat(getSid().toString(), getBusinessType().value)
    }

    /** Follows the caller machine while this data source lives. */
    private var callerJob: Job? = null

    /**
     * The previous collector is cancelled first, so calling this again does not leave two
     * collectors handling the same states. Main.immediate runs handleCallerState on the main
     * thread, and it sets LiveData values directly there. The collector lives until stopChat
     * cancels the main scope.
     */
    fun initCaller() {
        callerJob?.cancel()
        callerJob = getMainScope().launch(Dispatchers.Main.immediate) {
            One2OneStateMachine.callerStateMachine.stateFlow().collect { state ->
                handleCallerState(state)
            }
        }
    }

    /**
     * Starts the receiver-side collector on the main scope with Main.immediate, so
     * handleReceiverState runs on the main thread. Its Job is stored in timeoutJob.
     */
    fun initReceiver() {
        intimacyJob?.cancel()
        timeoutJob = getMainScope().launch(Dispatchers.Main.immediate) {
            One2OneStateMachine.receiverStateMachine.stateFlow().collect { state ->
                handleReceiverState(state)
            }
        }
    }

    /**
     * After the base handling, tells RobotInviteService to ignore the break-ice for this match.
     * The match id comes from the invite push extend, or is an empty string when the push or
     * extend is missing.
     */
    override fun robotChargeSuc() {
        super.robotChargeSuc()
        RobotInviteService.ignoreBreakIce(invitePushResp?.extend?.let { getMatchId(it) } ?: "", getTargetUid())
    }


    /**
     * Only the success and failure states do any work. The connecting, initial and any other
     * states are received and left alone.
     */
    fun handleCallerState(state: LinkDataSourceState) {
        when (state) {
            is ConnectingState -> {

            }

            is ConnectingSucState -> {
                Logger.info(tag, "1v1trace call suc resp $inviteResp")
                // With no stored invite response, the success state changes nothing, not even
                // stopSignal.
                inviteResp?.let { resp ->
                    parseFaceMaskTips(resp.extend)
                    stopSignal.value = true
                }
            }

            is ConnectingFailedState -> {
                // The failure reason may be a Permission result or an ICall.Reason.
                // handleInviteFailResult tells them apart before it looks at the response's base
                // code.
                handleInviteFailResult(state.reason, inviteResp)
            }

            is InitialedState -> {

            }

            else -> {

            }
        }
    }

    /**
     * AcceptSuc only logs here. AcceptFailState hands the stored accept reply to
     * handleAudienceAccept.
     */
    fun handleReceiverState(state: LinkedState) {
        when (state) {
            is AcceptSuc -> {
                Logger.info(tag, "1v1trace 接受连麦邀请成功，开始计时")
            }

            is AcceptFailState -> {
                // receiveInviteResp is the reply stored by acceptInvite. If it is null, the code
                // falls back to -1, which reaches the default branch: invite error and stopChat.
                handleAudienceAccept(receiveInviteResp)
            }

            else -> {

            }
        }
    }


    /**
     * The reason code is recorded as the accept result, with "cancel", before the refusal goes to
     * the receiver machine. A later stopChat then keeps this recorded code instead of using its
     * own reason, unless the code is -1.
     */
    override fun refuseInvite(reason: ICall.Reason) {
        // 拒绝对方邀请, 不处理timeout任务和更新状态
        acceptResult(reason.code, "cancel")
        One2OneStateMachine.receiverStateMachine.handleEvent(
            ReceiverEvent.RefuseCallEvent(reason)
        )
    }

    /**
     * Suspends until the live SDK answers. It resumes with the server's base code, the SDK error
     * code, or a fixed value: 0 straight away for robot video, and -1 when no invite push is
     * stored.
     */
    open suspend fun acceptInvite(): Int = suspendCancellableCoroutine {
            if (getBusinessType().isRobotVideo()) {
                it.resume(0)
                return@suspendCancellableCoroutine
            }
            val resp = invitePushResp ?: run {
                Logger.info(tag, "recentlyInviteResultUnicast is null, ignored")
                it.resume(-1)
                return@suspendCancellableCoroutine
            }
            // Parsed in advance, because both callbacks pass it to their report calls.
            val inviteExtend = JsonUtil2.parse(resp.extend, InviteExtend::class.java)
            // Accepts at position 0 with the chat's stream media type, sending the push's own
            // extend back.
            LiveSdk.sdkRepo.replyInviteInterconnect(
                ownerSid = resp.inviter.uid,
                accept = true,
                inviteInfo = resp.inviter,
                bzType = getBusinessType().value,
                position = intArrayOf(0),
                mediaType = getStreamMediaType(),
                extend = resp.extend,
                callback = object :
                    ILiveCallback<Lpfm2ClientInterconnect.ReplyInviteInterconnectResp> {
                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        Logger.info(tag, "1v1trace acceptInvite errorCode: $errorCode, desc: $desc")
                        ServiceLocator.getService(IFeedbackLogService::class.java)?.addExtendFeedbackPack(
                            BizType(
                                BizType.acceptInvite1v1,
                                errorCode,
                                desc
                            )
                        )
                        ToastUtil.showShortToast(ResourceUtil.getString(R.string.network_error))
                        reportInviteStage(errorCode.toString(), inviteExtend)
                        reportRobotInviteFailed(errorCode.toString())
                        // A failed request ends the chat and closes the screen, using reason code
                        // 1130006. The SDK error code is still the value the suspended call
                        // resumes with.
                        stopChat(true, ICall.Reason.Other(1130006, "request failed"))
                        it.resume(errorCode)
                    }

                    override fun onDataLoaded(data: Lpfm2ClientInterconnect.ReplyInviteInterconnectResp) {
                        Logger.info(tag, "1v1trace acceptInvite onDataLoaded: $data")
                        // Stored before the accept handling, so handleAudienceAccept can read it
                        // if the receiver machine later moves to AcceptFailState.
                        receiveInviteResp = data
                        // connectId2 is used only when the reply carries interconnect info.
                        data.interconnectInfo?.let { info -> updateConnectId(info.connectId2) }
                        handleAcceptSuccess(data)
                        reportAcceptResult(data.baseResp.code.toString(), inviteExtend)
                        reportRobotInviteStage()
                        // The base code is returned as is, so a non-zero server code reaches
                        // whoever awaited acceptInvite.
                        it.resume(data.baseResp.code)
                    }
                })
        }

    /**
     * The accept button only feeds AcceptCallEvent to the receiver machine. No request is sent
     * from this method.
     */
    override fun accept() {
        Logger.info(tag, "1v1trace btn acceptInvite $invitePushResp")
        One2OneStateMachine.receiverStateMachine.handleEvent(
            ReceiverEvent.AcceptCallEvent
        )
    }

    /**
     * Moves the receiver's link to LIVING once its stream has started, and sets up media by chat
     * kind: robot video, 1v1 video, or audio.
     */
    override fun processReceiverStartStreamSuc() {
        stopSignal.value = true
        val robotVideo = getBusinessType().isRobotVideo()
        // A robot video chat never counts as connected. As a result, stopChat does not leave the
        // room for it, and needShowChatEndView depends only on playerStarted.
        connected = !robotVideo
        if (robotVideo) {
            invitePushResp?.extend?.let {
                // The pre-connect notice from the push's business extend is shown as dialog text.
                dialogText.postValue(VideoChatReport.parseBizExtend2(it).preConnectNotice)
            }
        } else if (is1v1Video()) {
            remoteVideoState.value = true
            // The local preview starts only when the camera is on. The live media type still
            // follows both the camera and the mic flags.
            if (cameraOpen.value.isTrue()) {
                Logger.info(tag, "setupMediaTypeChangedByPreView AV ${micOn.value}")
                startLocalPreview()
            } else {
                Logger.info(tag, "setupMediaTypeChangedByPreView MT_AUD ${micOn.value}")
            }
            changeLiveMediaType(
                cameraOpen.value.isTrue(),
                micOn.value.isTrue()
            )
        } else {
            Logger.info(tag, "setupMediaTypeChangedByPreView AUD ${micOn.value}")
            // Audio chats publish without video and add the remote audio stream.
            changeLiveMediaType(false, micOn.value.isTrue())
            addRemoteAudioStream()
        }
        // Remembers the inviter, or 0 when the push or inviter is missing.
        lastInviteUid.getAndSet(invitePushResp?.inviter?.uid ?: 0L)
        // callStartTime marks when the live chat began.
        callStartTime = System.currentTimeMillis()
        ThunderManager.engine?.setMicVolume(100)
        linkStatus.value = LinkStatus.LIVING
        dispatchLinkStatus(LinkStatus.LIVING, true)
        ServiceLocator.getService(IMediaStore::class.java)?.dispatch1v1LinkStatus(LinkStatus.LIVING.ordinal)
        ServiceLocator.getService(IIMChatService::class.java)?.createSessionIfNotExist(getTargetUid())
        // The key contains the logged-in uid, so each account keeps its own last-use time.
        CommonPref.instance()
            .put("USE_VIDEO_CHAT_TIMESTAMP_%s".format(AccountManager.getLoggedInUserId()), System.currentTimeMillis())
    }

    /**
     * Ends the chat. It may be reached from unicasts, timers, dialog callbacks and failed
     * requests, and only the first call after the link leaves END does any work.
     */
    override fun stopChat(finishChatActivity: Boolean?, reason: ICall.Reason?) {
        Logger.info(tag, "1v1trace stopChat $finishChatActivity ${this} topActivity:${BasicConfig.getTopActivityName()} isBackground:${BasicConfig.isBackground} $reason")
        TryCatchUtils.tryCatch({
            if (linkStatus.value == LinkStatus.END) {
                return@tryCatch
            }
            Logger.info(tag, "status before:${linkStatus.value} $connected")
            // END is set before the teardown, so a stopChat reached again from a callback during
            // the teardown returns at once.
            linkStatus.value = LinkStatus.END
            if (finishChatActivity == true) {
                toUiState(ChatUiState.UNKNOWN)
            }
            stopLocalPreviewAndRelease()
            // A robot video chat stops its release timer and its publish stream. Other chats leave
            // the room here only if connected; otherwise terminate leaves it.
            if (getBusinessType().isRobotVideo()) {
                endRobotCall()
                ThunderManager.stopPublishStream()
            } else if (connected) {
                LiveSdkService.leaveRoom(getSid())
            }

            // Example: a caller with no recorded result (-1) and reason Other(1130006) records
            // 1130006 and sends it. A caller whose result is already 0 keeps 0, whatever reason is
            // passed. With a null reason, -1 stays and is sent.
            val code = if (isCall()) {
                if (callResult().first == -1 && reason != null) {
                    callResult(reason.code, reason.reason)
                }
                callResult().first
            } else {
                if (acceptResult().getResult().first == -1 && reason != null) {
                    acceptResult(reason.code, reason.reason)
                }
                acceptResult().getResult().first
            }

            // This must run before mainScope.cancel(), which also stops the state-machine
            // collectors started in initCaller and initReceiver.
            // A chat that ends with no end view to show closes its screen (terminate's finish flag).
            sendCallerEvent(code, finishChatActivity.isTrue() && !needShowChatEndView)
            // dataCleared follows the finish request, even when the screen stays open to show the
            // end view.
            dataCleared = finishChatActivity.isTrue()
            // Cancelling the main scope also cancels jobs launched on it, such as the robot
            // release timer and the charge dialog launch. No state changes are handled after this.
            getMainScope().cancel()
        })
    }

    /**
     * Turns a failed invite into its UI reaction. Permission results are checked first, then a
     * Cancel reason, then the server's base code. The branches are tried in order and the first
     * match wins.
     */
    fun handleInviteFailResult(result: Any?, inviteResp: Lpfm2ClientInterconnect.InviteInterconnectResp?) {
        Logger.info(tag, "handleInviteFailResult:$result :${inviteResp?.baseResp?.code}")
        when {

            // NEVER_ASK returns without reporting or ending the chat.
            result == Permission.NEVER_ASK -> {
                return
            }

            // A cancelled or unknown permission result reports 1 and ends the chat.
            result == Permission.CANCEL || result == Permission.UNKNOWN -> {
                ReportingInviteAction(1).actionResult(this)
                stopChat(true)
            }

            // The remote side did not accept: the busy toast is shown, and the Cancel reason is
            // passed so that an unrecorded caller result takes its code.
            result is ICall.Reason.Cancel -> {
                Logger.info(tag, "1v1trace 对方没有接受邀请")
                ToastUtil.showShortToast(
                    ResourceUtil.getString(R.string.call_hostbusy)
                )
                stopChat(true, ICall.Reason.Cancel())
            }

            // These busy codes do not end the chat at once. They show the busy dialog, notify the
            // target's busy status, and schedule delayAutoStopChatJob with 15000 ms.
            inviteResp?.baseResp?.code == 1 || inviteResp?.baseResp?.code == 124 || inviteResp?.baseResp?.code == 18001
                    || inviteResp?.baseResp?.code == 18002
            -> {
                showOtherBusyDialog()
                notifyUserBusyStatus(getTargetUid())
                delayAutoStopChatJob(15000L)
            }

            // Code 50 leaves the chat open. It sets the face-mask backup flag and launches the
            // pre-connect charge dialog on the main scope. A CurrencyCharge unicast received
            // before LIVING or END then retries through reCall.
            inviteResp?.baseResp?.code == 50 -> {
                service()
                getMainScope().launch {
                    // 弹充值窗
                    getDataSource(IRevenueDS::class.java)?.preConnectedChargeDialog()
                }
            }

            // Code 54 sets micEnabled and schedules the 15000 ms auto stop.
            inviteResp?.baseResp?.code == 54 -> {
                micEnabled.value = true
                delayAutoStopChatJob(15000L)
            }

            inviteResp?.baseResp?.code == 100 -> {
                com.dorvarex.velsanor.framework.util.ToastUtil.showShortToast(
                    ResourceUtil.getString(R.string.call_fali_low)
                )
                stopChat(true)
            }

            inviteResp?.baseResp?.code == 105 -> {
                com.dorvarex.velsanor.framework.util.ToastUtil.showShortToast(
                    ResourceUtil.getString(R.string.video_chat_banned_tips)
                )
                stopChat(true)
            }

            inviteResp?.baseResp?.code == 102 -> {
                com.dorvarex.velsanor.framework.util.ToastUtil.showShortToast(
                    ResourceUtil.getString(R.string.one_callnormaluser)
                )
                stopChat(true)
            }

            // The server's extend text becomes the status text, and the 15000 ms auto stop is
            // scheduled.
            inviteResp?.baseResp?.code == 106 -> {
                statusText.value = inviteResp?.extend ?: ""
                delayAutoStopChatJob(15000L)
            }

            // Same as 106, but the extend text goes to hintText.
            inviteResp?.baseResp?.code == 107 -> {
                hintText.value = inviteResp?.extend ?: ""
                delayAutoStopChatJob(15000L)
            }

            inviteResp?.baseResp?.code == 117 ->{
                // The chat ends only from the safety question dialog's callback, not here.
                SafeQuestionDialogUtil.showSafeQuestionDialog(
                    inviteResp?.extend ?: ""
                ){
                    stopChat(true)
                }
            }

            // These codes show the extend as info text and schedule a 20000 ms auto stop with the
            // second argument false, unlike the 15000 ms cases.
            inviteResp?.baseResp?.code == 108 || inviteResp?.baseResp?.code == 111 -> {
                infoText.value = inviteResp?.extend ?: ""
                delayAutoStopChatJob(20000L, false)
            }

            // Code 110 shows the face mask and uses the same 20000 ms auto stop.
            inviteResp?.baseResp?.code == 110 -> {
                faceMaskVisible.value = true
                delayAutoStopChatJob(20000L, false)
            }

            inviteResp?.baseResp?.code == 114 -> {
                com.dorvarex.velsanor.framework.util.ToastUtil.showShortToast(
                    ResourceUtil.getString(R.string.im_rejected_messages)
                )
                stopChat(true)
            }

            inviteResp?.baseResp?.code == 118 -> {
                // Code 118 ends the chat first, then shows the toast and blocks the target.
                stopChat(true)
                com.dorvarex.velsanor.framework.util.ToastUtil.showShortToast(
                    ResourceUtil.getString(R.string.call_cancel_block)
                )
                // 屏蔽
                CoroutineScope(Dispatchers.Main.immediate).launch {
                    val blockActResult =
                        BasicConfig.getNotDestroyedTopActivity() ?: return@launch
                    Logger.info(tag, "block targetUid ${getTargetUid()} act $blockActResult")
                    ServiceLocator.getService(IFollowService::class.java)?.block(
                        false,
                        getTargetUid(),
                        0L,
                        blockActResult,
                        null
                    )
                }
            }

            inviteResp?.baseResp?.code == 119 -> {
                com.dorvarex.velsanor.framework.util.ToastUtil.showShortToast(
                    ResourceUtil.getString(R.string.im_rejected_account_cancellation)
                )
                stopChat(true)
            }


            inviteResp?.baseResp?.code == 120 -> {
                com.dorvarex.velsanor.framework.util.ToastUtil.showShortToast(
                    ResourceUtil.getString(R.string.im_rejected_account_ban)
                )
                stopChat(true)
            }

            // Punish codes post a notice whose bundle carries a ResultFetcher. The chat ends only
            // when the notice asks that fetcher for a result, and the fetcher returns null.
            inviteResp?.baseResp?.code == 18205 || inviteResp?.baseResp?.code == 18204 -> {
                val bunny = Bundle().apply {
                    putParcelable(
                        "resultFetcher", object : ResultFetcher() {
                            override fun fetchResult(key: String, bundle: Bundle?): Any? {
                                this@LinkDataSource.stopChat(true)
                                return null
                            }
                        }
                    )
                }
                Sly.post(
                    PunishNoticeEvent(
                        "",
                        inviteResp?.baseResp?.extra ?: "",
                        bunny
                    )
                )
            }

            else -> {
                // Any other code, including a null response, shows the server's extend and message
                // as an invite error and ends the chat.
                inviteError.value = InviteOrAcceptError(
                    inviteResp?.extend ?: "",
                    inviteResp?.baseResp?.message ?: ""
                )
                stopChat(true)
            }
        }
    }

    /**
     * Only sets the face-mask backup flag on the video chat service.
     */
    private fun service() {
        ServiceLocator.getService(IVideoChatService::class.java)?.shouldShowFaceMaskBackup(true)
    }


    /**
     * Creates the player once, in the robot video cache directory, with loop times 0. Later calls
     * reuse the same player.
     */
    fun ensurePlayer() {
        if (player == null) {
            ServiceLocator.getService(IShortVideo::class.java)?.let {
                player = it.getPlayer(RobotInviteService.getVideoCacheDir())
                player?.setLoopTimes(0)
            }
        }
    }

    override fun onPlayerFirstVideoFrameShow(
        id: Int?,
        duration: Long?,
        width: Int,
        height: Int,
        time: Int
    ) {
        Logger.info(tag, "onPlayerFirstVideoFrameShow() called with: id = $id, duration = $duration, width = $width, height = $height, time = $time")
    }

    override fun onNearlyPlayComplete(id: Int?, positionMs: Long) {
    }

    override fun onLoadingUpdate(id: Int?, loadingPosition: Int) {
    }

    override fun onPlayerPlayPositionUpdate(id: Int?, duration: Long?, currentPosition: Long) {
    }

    override fun onPlayerError(id: Int?, errorMsg: String?, errorType: Int, extra: Int) {
    }

    override fun onPlayerPlayCompletionOneLoop(id: Int?) {
    }

    /**
     * Every state is pushed to robotStatus. State 3 marks the video as started for
     * needShowChatEndView and isMediaReady. State 6 opens the robot charge dialog.
     */
    override fun onPlayerStateUpdate(videoId: Int?, state: Int, desc: Int) {
        if (state == 3) playerStarted = true
        robotStatus.value = state
        if (state == 6) {
            getDataSource(IRevenueDS::class.java)?.showRobotChargeDialog()
            // Only one release timer exists at a time: state 6 repeated while jobRef holds a job
            // does nothing. endRobotCall clears jobRef.
            if (jobRef.get() == null) {
                jobRef.getAndSet(getMainScope().launch {
                    // After 60000 ms the player is released on the main thread, unless
                    // endRobotCall or the main scope's cancel stopped the job first.
                    delay(60000L)
                    withContext(Dispatchers.Main) {
                        stopLocalPreviewAndRelease()
                    }
                })
            }
        }
    }

    /**
     * Creates the player if needed, attaches it at full size when a wrapper is given, sets this
     * object as listener, and starts playback of the url.
     */
    fun playRemoteVideo(attachVideoWrapper: ViewGroup?, remoteUrl: String) {
        ensurePlayer()
        player?.let {
            attachVideoWrapper?.let { wrapper ->
                it.attachPlayer(wrapper, ViewGroup.LayoutParams(-1, -1))
            }
            it.setDisplayMode(2)
            it.setVideoUrl(remoteUrl)
            // 设置监听回调
            it.setPlayerListener(this)
            it.start()
        }
    }

    /**
     * Detaches first so the player leaves its old wrapper. It is reattached only if it is playing;
     * a stopped player stays detached.
     */
    fun attachVideoPlayer(attachVideoWrapper: ViewGroup) {
        detachPlayer()
        player?.let {
            if (it.isPlaying()) it.attachPlayer(attachVideoWrapper, ViewGroup.LayoutParams(-1, -1))
        }
    }

    /**
     * player.release always runs on the main thread: directly when already there, otherwise posted
     * to the main looper. The player is read again when the posted block runs.
     */
    fun stopLocalPreviewAndRelease() {
        // 释放播放器提供的解码能力
        if (Looper.myLooper() == Looper.getMainLooper()) {
            player?.release()
        } else {
            Handler(Looper.getMainLooper()).post {
                player?.release()
            }
        }
    }

    fun detachPlayer() {
        player?.detachPlayer()
    }


    override fun inviteInfo(): Lpfm2ClientInterconnect.InviteInfo? = invitePushResp?.inviteUserInfo

    override fun getTranslationOption(): TranslationOption? = currentTranslationOption

    override fun smallViewRect(): Rect = videoRect

    override fun localPreviewLd(): LiveData<Boolean> = localPreviewing

    /**
     * Copies the coordinates into videoRect rather than keeping the caller's Rect instance.
     */
    fun setSmallViewRect(rect: Rect) {
        videoRect.set(rect)
    }

    /**
     * Retries the receiver's accept through the machine after a toast.
     */
    fun reAccept() {
        ToastUtil.showToast(R.string.reaccepting)
        One2OneStateMachine.receiverStateMachine.handleEvent(ReceiverEvent.ReAcceptCallEvent)
    }

    fun reCall() {
        ToastUtil.showToast(R.string.recalling)
        // pending is raised before CallRetryEvent reaches the caller machine.
        pending = true
        One2OneStateMachine.callerStateMachine.handleEvent(CallerEvent.CallRetryEvent)
    }


    /**
     * 开始推流
     */
    override fun resolveStreamConfig(config: Lpfm2ClientStreammanageSimply.StreamConfig): Int {
        // Robot video needs no stream and reports 0. Otherwise thunderFlow is configured for this
        // sid, target and business type, and its state is returned, or -1 when it has none.
        if (getBusinessType().isRobotVideo()) return 0
        thunderFlow.get().configure(
            getSid(),
            getTargetUid(),
            getBusinessType(),
            config
        )
        return thunderFlow.get().getState()
            ?.apply {
                Logger.info(tag, "startStream result $this.")
            } ?: -1
    }

    @MessageBinding
    fun onPayConsumeConfirmEvent(event: UnicastEvent) {
        // Only the currency charge unicast is handled. A body that fails to parse is logged and
        // dropped without retrying.
        if (event.serverName == "TurnoverPbUnicast" && event.funcName == "CurrencyCharge") {
            val charge = try {
                MessageNano.mergeFrom(
                    CurrencyChargeMessage(),
                    event.data
                ) as CurrencyChargeMessage
            } catch (e: Throwable) {
                null
            } ?: run {
                Logger.info(tag, "1v1trace 充值失败！")
                return

            }
            // A recharge after the chat is live or ended does nothing. Before that, it retries the
            // call or the accept by role.
            if (LinkStatus.LIVING == linkStatus.value || LinkStatus.END == linkStatus.value) {
                Logger.info(tag, "1v1trace onPayConsumeConfirmEvent() already startLive")
                return
            }
            Logger.info(tag, "1v1trace 充值广播成功！isCall ${isCall()} restartLive ${isMediaReady()}  charge: value = $charge")
            if (isCall()) reCall() else reAccept()
        }
    }

    fun getLiveDataList(): Array<SafeLiveData<out Any>> {
        return liveDataList
    }

    /**
     * Parses the reply extend in two levels: the outer JSON holds bzServerExtend as a string,
     * which is parsed again into BZServerExtend. incomeCall is true when the logged-in uid is in
     * incomeUids, and null when that list is missing. An exception from either parse is logged and
     * leaves the three values unchanged.
     */
    fun handleAcceptSuccess(data: Lpfm2ClientInterconnect.ReplyInviteInterconnectResp) {
        val uid = AccountManager.getLoggedInUserId()
        try {
            val vCInviteExtendData = JsonUtil2.parse(data.extend,
                VCInviteExtendData::class.java
            )
            val bzServer = vCInviteExtendData.bzServerExtend
            Logger.info(tag, "1v1trace acceptInvite bzServerExtend:$bzServer")
            val bz = JsonUtil2.parse(bzServer,
                BZServerExtend::class.java
            )
            incomeCall.value = bz.incomeUids?.contains(uid)
            preStartTips.value = bz.incomeContent ?: ""
            currentTranslationOption = bz.translationOption
        } catch (e: Exception) {
            Logger.error(tag, "err: $e")
        }
    }

    /**
     * Reports the accept return code, then sends stage "1" of the report event with the invite
     * source, target, play type, match duration and business type.
     */
    fun reportAcceptResult(code: String, inviteExtend: InviteExtend) {
        ServiceLocator.getService(IReportCode::class.java)?.reportReturnCode(
            ReportCodeURI.ACCEPT_1V1_INVITE, code
        )
        val duration = callDurationSeconds
        ServiceLocator.getService(IWellato::class.java)
            ?.sendEvent(
                "20603", "0023", "1", "",
                // 邀请来源
                inviteExtend.from.toString(),
                getTargetUid().toString(), playTypeText, duration.toString(),
                getBusinessType().value.toString()
            )
    }

    /**
     * Stage "2" shifts fields compared with the accept event. The invite source takes the slot
     * that is empty there, and the error code takes the slot where that event has the source.
     */
    fun reportInviteStage(code: String, inviteExtend: InviteExtend) {
        val duration = callDurationSeconds
        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
            "20603",
            "0023",
            "2",
            inviteExtend.from.toString(),// 邀请来源
            code,
            getTargetUid().toString(),
            playTypeText,
            duration.toString(),
            getBusinessType().value.toString()
        )
        ServiceLocator.getService(IReportCode::class.java)
            ?.reportReturnCode(
                ReportCodeURI.ACCEPT_1V1_INVITE, code
            )
    }


    fun endRobotCall() {
        // getAndSet(null) takes the release timer out and cancels it, so a later state 6 can start
        // a new one.
        val job = jobRef.getAndSet(null)
        job?.cancel()
        // A robot charge success end reason runs robotChargeSuc before the break-ice is rejected.
        if (endReasonRef.get() == ILinkEndReason.ROBOT_CHARGE_SUC) robotChargeSuc()
        RobotInviteService.rejectBreakIce(
            invitePushResp?.extend?.let { getMatchId(it) } ?: "",
            getTargetUid()
        )
    }

    @MessageBinding
    fun onUnicastEvent(event: UnicastEvent?) {
        handleUnicast(event)
    }

    /**
     * Dispatches by function name only; a null event and unknown names are ignored.
     */
    fun handleUnicast(event: UnicastEvent?) {
        if (event == null) {
            return
        }
        when (event.funcName) {
            "inviteInterconnectResultUnicast" -> {
                onInviteLiveInterconnectResult(Lpfm2ClientInterconnect.InviteResultUnicast.parseFrom(event.data))
            }
            "interconnectEndUnicast" -> onLiveInterconnectEnd(Lpfm2ClientInterconnect.InterconnectEndUnicast.parseFrom(event.data))
            "publishVideoUnicast" -> {
                val notify = Lpfm2ClientStreammanageSimply.PublishVideoUnicast.parseFrom(event.data)
                if (notify != null) {
                    Logger.info(tag, "publishVideoUnicast publishVideoMode:${notify.publishVideoMode}")
                    // Applies the publish video mode chosen by the server to the encoder.
                    LiveSdkService.setVideoEncoderConfig(notify.publishVideoMode)
                }
            }

        }
    }

    fun onInviteLiveInterconnectResult(result: Lpfm2ClientInterconnect.InviteResultUnicast) {
        Logger.info(tag, "1v1trace onInviteLiveInterconnectResult $result")
        // Only results for this sid and business type count; results for other chats are ignored.
        if (result.interconnectInfo.uid == getSid() && result.bzType == getBusinessType().value) {
            interconnectResp = result
            val accepted = result.accept
            // The result is recorded before the machine is fed, so a stopChat during the refuse
            // path keeps 1130002 instead of its own reason.
            callResult(if (accepted) 0 else 1130002, if (accepted) "remote_accept" else "remote_refuse")
            if (result.accept) {
                One2OneStateMachine.callerStateMachine.handleEvent(CallerEvent.RemoteAcceptEvent)
            } else {
                One2OneStateMachine.callerStateMachine.handleEvent(CallerEvent.RemoteRefuseEvent(ICall.Reason.RefusedByOther))
            }
        }
    }

    /**
     * Sends a refusal with media type 0 and an empty extend. On success, a refuse message goes to
     * the target over IM. The stage "3" event is sent even when no push is stored.
     */
    open fun replyRefuseInvite() {
        Logger.info(tag, "1v1trace 拒接 refuseInvite $invitePushResp")
        invitePushResp?.let {
            Logger.info(tag, "1v1trace refuseInvite replyInviteUserInfo $it.inviter")
            LiveSdk.sdkRepo.replyInviteInterconnect(
                ownerSid = it.inviter.uid,
                accept = false,
                inviteInfo = it.inviter,
                bzType = getBusinessType().value,
                position = intArrayOf(0),
                mediaType = 0,
                extend = "",
                callback = object : ILiveCallback<Lpfm2ClientInterconnect.ReplyInviteInterconnectResp> {
                    override fun onDataLoaded(result: Lpfm2ClientInterconnect.ReplyInviteInterconnectResp) {
                        Logger.info(tag, "1v1trace refuseInvite onDataLoaded: $result")
                        send1v1Message(2, ResourceUtil.getString(R.string.oneim_deny))
                    }

                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        Logger.info(tag, "1v1trace refuseInvite() errorCode: $errorCode, desc: $desc")
                    }
                })
        }
        val duration = callDurationSeconds
        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
            "20603", "0023", "3", "",
            getChatFrom().value.toString(),
            getTargetUid().toString(),
            playTypeText,
            duration.toString(),
            getBusinessType().value.toString()
        )
    }

    // 距上次匹配成功的秒数，上限 30 分钟
    val callDurationSeconds: Long
        get() {
            // Only new VQM video chats report a duration. Example: a match 45 min ago gives
            // 2,700,000 ms, capped to 1,800,000, so 1800 s. One 90 s ago gives 90. A missing
            // preference gives a start of 0, so the cap applies.
            var duration = 0L
            if (getBusinessType().isNewVQMVideo()) {
                val startTime = CommonPreferences.getOrCreate()?.getLong("lastStartMatchSucTime", 0L) ?: 0L
                val elapsed = System.currentTimeMillis() - startTime
                duration = (if (elapsed > 1800000L) 1800000L else elapsed) / 1000
            }
            return duration
        }

    fun onInviteAccepted2Placeholder() = Unit

    /**
     * Caller side after the remote accept. The invite job is always marked to cancel; with no
     * stored interconnect result, nothing else happens.
     */
    open fun onInviteAccepted() {
        lpfInviteJob.markCancelRequested()
        val data = interconnectResp ?: return

        // Both connect ids go to updateConnectId, connectId first and then connectId2.
        updateConnectId(data.interconnectInfo.connectId)
        updateConnectId(data.interconnectInfo.connectId2)
        Logger.info(tag, "1v1trace 对方接受邀请了")
        ThunderManager.engine?.setMicVolume(100)
        linkStatus.value = LinkStatus.LIVING
        callStartTime = System.currentTimeMillis()
        dispatchLinkStatus(LinkStatus.LIVING, true)
        ServiceLocator.getService(IIMChatService::class.java)?.createSessionIfNotExist(getTargetUid())
        ServiceLocator.getService(IMediaStore::class.java)?.dispatch1v1LinkStatus(LinkStatus.LIVING.ordinal)
        // connected is set here, so stopChat leaves the room for this chat and terminate does not
        // leave it again.
        connected = true
        if (is1v1Video()) {
            remoteVideoState.value = true
        } else {
            addRemoteAudioStream()
        }
        Logger.info(tag, "onInviteLiveInterconnectResult businessType: ${getBusinessType()} ${micOn.value} ${cameraOpen.value}")
        ServiceLocator.getService(IVideoChatService::class.java)?.setShouldVideoMatchGuide(false)
        // Only AUDIO_1V1 forces the camera off; any other type follows the camera and mic flags.
        if (getBusinessType() == BusinessType.AUDIO_1V1) {
            changeLiveMediaType(false, micOn.value.isTrue())
        } else {
            changeLiveMediaType(
                cameraOpen.value.isTrue(),
                micOn.value.isTrue()
            )
        }
        val myUid = AccountManager.getLoggedInUserId()
        // Same two-level parse as in handleAcceptSuccess, but currentTranslationOption is left as it was.
        try {
            // The accept unicast carries no extend; the invite's own answer holds the same JSON.
            val vCInviteExtendData = JsonUtil2.parse(
                inviteResp?.extend ?: "",
                VCInviteExtendData::class.java
            )
            val bzServer = vCInviteExtendData.bzServerExtend
            Logger.info(tag, "bzServerExtend:$bzServer")
            val bz = JsonUtil2.parse(bzServer,
                BZServerExtend::class.java
            )
            incomeCall.value = bz.incomeUids?.contains(myUid)
            preStartTips.value = bz.incomeContent ?: ""
        } catch (e: Exception) {
            Logger.error(tag, "err: $e")
        }
        CommonPref.instance()
            .put("USE_VIDEO_CHAT_TIMESTAMP_%s".format(AccountManager.getLoggedInUserId()), System.currentTimeMillis())
    }


    fun reportRobotInviteStage() {
        if (getBusinessType().isRobotVideo()) {
            ServiceLocator.getService(IReportCode::class.java)
                ?.reportReturnCode(ReportCodeURI.ROBOT_VIDEO_INVITE_STAGE, "3")
        }
    }

    fun reportRobotInviteFailed(code: String) {
        if (getBusinessType().isRobotVideo()) {
            // 邀请失败
            ServiceLocator.getService(IReportCode::class.java)
                ?.reportReturnCode(ReportCodeURI.ROBOT_VIDEO_INVITE_STAGE, "4")
            ServiceLocator.getService(IFeedback::class.java)
                ?.feedbackException(
                    ReportCodeURI.ROBOT_VIDEO_INVITE_STAGE,
                    "4",
                    "robot invite accept failed. code: $code"
                )
        }
    }

    /**
     * Receivers never invite and record -1. A caller's code, whatever its value, is recorded as
     * the call result with the reason "sendCallInvite", which a later stopChat keeps unless it is
     * -1.
     */
    open fun sendCallInvite(): Int {
        val code = if (isCall()) {
            if (getChatFrom() == VideoChatFrom.INVITE_FROM_GUIDE_DIALOG) {
                ServiceLocator.getService(IVideoChatService::class.java)?.setShouldVideoMatchGuide(true)
            }
            sendInviteV2()
        } else {
            -1
        }.also {
            callResult(it, "sendCallInvite")
        }
        return code
    }

    fun sendInviteV2(): Int {
        Logger.info(tag, "1v1trace sendInviteV2 ${getSid()} target uid ${getTargetUid()} businessType:${getBusinessType()}")
        // inviteResp is cleared first, so a failed invite leaves no old response for
        // handleCallerState or handleInviteFailResult.
        lastInviteUid.getAndSet(AccountManager.getLoggedInUserId())
        inviteResp = null
        // A success stores the response, with bzType 20 when data is absent, and returns its base
        // code, or 0 when there is none. A failure returns its code; the report action gets 0 when
        // no base code exists.
        return lpfInviteJob.getResponse().let {
            ReportingInviteAction(it.data?.baseResp?.code ?: 0).actionResult(this)
            if (it.isSuccess) {
                val bz = it.data?.bzType ?: 20
                inviteResp = it.data
                inviteResp?.bzType = bz
                it.data?.baseResp?.code ?: 0
            } else {
                // A failure that is not ServiceResponse.Failure yields -1.
                val failure = (it as? ServiceResponse.Failure)
                failure?.code ?: -1
            }
        }
    }

    /**
     * Receiver counterpart of handleInviteFailResult. Codes 1 and any unlisted code, including a
     * null reply, end the chat at once; 117 ends it from the dialog callback. Codes 50, 54, 110,
     * 18220, 18204 and 18205 leave it open.
     */
    fun handleAudienceAccept(acceptRsp: Lpfm2ClientInterconnect.ReplyInviteInterconnectResp?) {
        when (acceptRsp?.baseResp?.code ?: -1) {
            1 -> {
                Logger.info(tag, "1v1trace getAudienceAcceptData对方已经挂断，己方调用stopLive")
                ToastUtil.showShortToast(ResourceUtil.getString(R.string.call_othercutoff))
                stopChat(true)
            }

            50 -> {
                Logger.info(tag, "1v1trace getAudienceAcceptData 接听方余额不足，弹窗")
                getDataSource(IRevenueDS::class.java)?.preConnectedChargeDialog()
            }

            54 -> {
                Logger.info(tag, "1v1trace getAudienceAcceptData 听方钱包账户被冻结")
                micEnabled.value = true
            }

            110 -> {
                Logger.info(tag, "1v1trace getAudienceAcceptData 需要实名认证")
                faceMaskVisible.value = true
            }

            117 -> {
                SafeQuestionDialogUtil.showSafeQuestionDialog(acceptRsp?.extend ?: "") {
                    stopChat(true)
                }
            }

            18220 -> {
                Logger.info(tag, "1v1trace resp message ${acceptRsp?.baseResp?.message}.")
            }

            18204 -> {
                Sly.post(PunishNoticeEvent("", acceptRsp?.baseResp?.extra ?: ""))
            }

            18205 -> {
                Sly.post(PunishNoticeEvent("", acceptRsp?.baseResp?.extra ?: ""))
            }

            else -> {
                inviteError.value = InviteOrAcceptError(
                    acceptRsp?.extend ?: "",
                    acceptRsp?.baseResp?.message ?: ""
                )
                stopChat(true)
            }
        }
    }

    fun onLiveInterconnectEnd(lpfm2ClientInterconnect: Lpfm2ClientInterconnect.InterconnectEndUnicast) {
        var payerUid: Long = 0
        // End type 18 carries the payer uid in its extra JSON. Bad JSON leaves the payer at 0,
        // which never matches the logged-in user.
        if (lpfm2ClientInterconnect.endType == 18) {
            try {
                payerUid = JSONObject(lpfm2ClientInterconnect.extra).optLong("payerUid", 0L)
            } catch (e: JSONException) {
                Logger.error(tag, "jobj error:${lpfm2ClientInterconnect.extra}")
            }
            // A receiver records the balance reason now, so the stopChat below keeps it as the
            // accept result.
            if (!isCall()) {
                acceptResult(
                    ICall.Reason.BalanceNotEnough.code,
                    ICall.Reason.BalanceNotEnough.reason
                )
            }
        }
        Logger.info(tag, "1v1trace onLiveInterconnectEnd interconnectBzType:${lpfm2ClientInterconnect.bzType}，endType:${lpfm2ClientInterconnect.endType}，payerUid:$payerUid")
        val isVip = isVip()
        var endType = -1
        // Example: end type 18 with the logged-in user as payer gives 6 for VIP and 8 otherwise.
        // Another payer gives 7 or 5. Any other end type gives 2 for VIP and 4 otherwise.
        if (lpfm2ClientInterconnect.endType == 18) {
            if (payerUid == AccountManager.getLoggedInUserId()) {
                endType = if (isVip) 6 else 8
            } else {
                endType = if (isVip) 7 else 5
            }
        } else {
            if (isVip) {
                endType = 2
            } else {
                endType = 4
            }
        }
        endLinkType = endType
        Logger.info(tag, "1v1trace onLiveInterconnectEnd endLinkType: $endLinkType")
        // Only an end for this business type stops the chat, without closing the screen. The
        // diamond dialog below is queued for end type 18 either way.
        if (lpfm2ClientInterconnect.bzType == getBusinessType().value) {
            stopChat()
        }

        if (lpfm2ClientInterconnect.endType == 18) {
            val task = DialogTask.Builder()
                .setDialogClass(VideoChatEndByDiamondDialog::class.java)
                .setBundle(Bundle().apply {
                    putLong(
                        VideoChatEndByDiamondDialog.ARG_PAYER_UID,
                        payerUid
                    )
                    putLong(
                        VideoChatEndByDiamondDialog.ARG_TARGET,
                        getTargetUid()
                    )
                    putBoolean(
                        VideoChatEndByDiamondDialog.ARG_IS_VIDEO_CHAT,
                        is1v1Video()
                    )
                })
                .setScene(GlobalScene::class.java)
                .setPriority(Priority.NORMAL)
                .build()
            // The dialog goes through the global dialog queue at normal priority, with the payer,
            // the target and whether this was a video chat.
            VDialogManager.enqueue(task)
        }
    }

    /**
     * The terminate event goes to the caller or receiver machine by role and carries the recorded
     * result code and whether the call screen closes ([finishActivity]).
     */
    fun sendCallerEvent(code: Int, finishActivity: Boolean = false) {
        if (isCall()) {
            One2OneStateMachine.callerStateMachine.handleEvent(
                CallerEvent.TerminateEvent(
                    code, finishActivity
                )
            )
        } else {
            One2OneStateMachine.receiverStateMachine.handleEvent(
                ReceiverEvent.TerminateEvent(
                    code, finishActivity
                )
            )
        }
    }

    override fun terminate(code: Int, dispatch: Boolean) {
        // Runs the base terminate, then stops the jobs, previews and room of this chat and marks
        // the link END.
        super.terminate(code, dispatch)
        // dispatch decides whether the data is flagged as cleared, matching stopChat's
        // finishChatActivity; then the call screen (LinkComponent observes chatEnded) closes.
        dataCleared = dispatch
        // chatEnded is raised only when dispatch is true; otherwise the screen stays open.
        if (dispatch) chatEnded.value = true

        // Cancels the named jobs on the Caller instance when one exists.
        Caller.instance?.cancelJob("acceptingJob")
        Caller.instance?.cancelJob("ConnectingState")
        Logger.info(tag, "terminate start")
        stopLocalPreview()
        ThunderManager.areaManager.stopRemotePreview(getSid().toString(), getTargetUid().toString())
        // The status is set only when it is not already END, so stopChat's earlier END is not set
        // again. dispatchLinkStatus(END) is always sent.
        if (linkStatus.value != LinkStatus.END) {
            linkStatus.value = LinkStatus.END
        }
        dispatchLinkStatus(LinkStatus.END, false)

        // stopChat leaves the room of a connected call; a call refused or failed before that
        // still leaves the room its fast stream joined, or the next call finds it joined.
        if (!connected) LiveSdkService.leaveRoom(getSid())
        ServiceLocator.getService(IMediaStore::class.java)?.dispatchLeaveRoom()
        ServiceLocator.getService(IMediaStore::class.java)?.dispatch1v1LinkStatus(LinkStatus.END.ordinal)

        // The invite job gets the terminate code together with this data source.
        lpfInviteJob.onInviteChanged(code, this)

        thunderFlow.get().isDone()
        // Clears the stored invite info on the video chat service after the teardown steps above.
        ServiceLocator.getService(IVideoChatService::class.java)?.clearInviteInfo()

        Logger.info(tag, "terminate end")
    }
}
