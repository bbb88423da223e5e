/*
 * Holds the shared state and behaviour of a one-to-one voice or video link: an abstract data
 * source that concrete link types extend, with many SafeLiveData fields the UI observes and the
 * ILinkDS operations it calls. loadData attaches a Thunder event handler, builds the VideoQuality
 * tracker and dispatches PRE. clearData cancels the pending jobs, detaches that handler and
 * unregisters from Sly, which the init block registered. While the link runs, Sly message handlers
 * and Thunder callbacks update camera, intimacy and stream-quality state, and dispatchLinkStatus
 * merges the link status with the UI state in uiStateRef into an AVChatInfo for IAVChatStore.
 * Media controls turn the current media type into the next one through ZeusMicManager, and
 * end-of-call work fetches live data, sends a conclusion message and posts VoiceVideoChatEndEvent.
 */
package com.duowan.voice.videochat.link

import android.graphics.Rect
import android.text.TextUtils
import android.util.LongSparseArray
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import app.auth.AccountManager
import broadcast.BroadcastStrGroupEvent
import unicast.UnicastEvent
import avchat.AVChatInfo
import com.duowan.voice.room.entity.DefaultVolume
import com.duowan.voice.shortvideo.IVideoPlayer
import com.duowan.voice.videochat.VideoChatActivity
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.ChatUiState
import com.duowan.voice.videochat.api.ILinkEndReason
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.api.VoiceVideoChatEndEvent
import com.duowan.voice.videochat.base.AbsDataSource
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.end.ChatEndEvent
import com.duowan.voice.videochat.event.BZServerExtend
import com.duowan.voice.videochat.event.TranslationOption
import com.duowan.voice.videochat.event.VCInviteExtendData
import com.duowan.voice.videochat.link.blackscreen.BlackScreenCheckAction
import com.duowan.voice.videochat.link.civilization.CivilizationReminderPrefs
import com.duowan.voice.videochat.link.event.InviteOrAcceptError
import com.duowan.voice.videochat.link.flow.invite.LpfInviteFlow
import com.duowan.voice.videochat.link.flow.th.ThunderFlow
import com.duowan.voice.videochat.link.metric.CalleeMetric
import com.duowan.voice.videochat.quality.VideoQuality
import com.duowan.voice.videochat.quality.stream.StreamQualityMonitor
import com.duowan.voice.videochat.revenue.IRevenueDS
import com.duowan.voice.videochat.userinfo.IUserInfoDS
import com.duowan.voice.videochat.utils.VideoChatReport
import com.duowan.voice.videochat.utils.getCallModeCode
import com.duowan.voice.videochat.utils.isPlayTypeTwo
import com.duowan.voice.zeus.ThunderManager
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.manager.LiveSdkService
import com.duowan.voice.zeus.manager.ZeusMicManager
import com.duowan.voice.zeus.state.call.ICall
import com.duowan.voice.zeus.thunder.ThunderLogEventHandler
import com.velsanor.proto.nano.FindYouPrivilege
import com.velsanor.proto.nano.FindYouRelation
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.avchat.IAVChatStore
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import com.dorvarex.velsanor.framework.kt.toLongOrDefault
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import com.dorvarex.velsanor.framework.statistic.StatisticHelper
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.ResourceUtil as ResourceUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.framework.util.longOrDefault
import com.dorvarex.velsanor.framework.util.longOrDefaultValue
import com.dorvarex.velsanor.framework.util.removeFromParent
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.login.util.LoginKickOutUtil
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.dorvarex.velsanor.videobeauty.IVideoBeautyService
import com.google.protobuf.nano.MessageNano
import com.lorranex.turnover.gift.bean.GiftInfo
import com.thunder.livesdk.IThunderMediaExtraInfoCallback
import com.thunder.livesdk.ThunderEventHandler
import com.thunder.livesdk.ThunderNotification
import com.yy.liveplatform.proto.nano.VelsanorFeedback
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply
import com.yy.spf.proto.nano.SpfImcustom
import app.event.face.ScenesMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.KLog
import org.json.JSONObject
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.live.component.videoeffect.IVideoEffectService
import tv.athena.live.component.videoeffect.events.UserVideoStatusEvent
import tv.athena.live.component.videoeffect.render.VideoEffectConfig
import tv.athena.livesdk.LiveSdk
import tv.athena.util.AppContext as RuntimeInfo
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import app.vip2.isCurrentUserMale

/**
 * Subclasses supply the business type, sid, target uid, params and scopes used throughout, and
 * override the open hooks such as onPrepareLoad, terminate and resolveStreamConfig, whose bodies
 * here do nothing or return -1.
 */
abstract class CommonLds : AbsDataSource(), ILinkDS {
    companion object

    val tag = "LinkDataSource"

    /**
     * Registration happens at construction, so message-binding handlers can fire before loadData
     * runs; clearData is the matching unregister.
     */
    init {
        Sly.register(this)
        KLog.warn(tag, "sly subscribe $this")
    }

    /**
     * Built lazily by getVideoEffectConfig and later changed in place by restartFaceDetection, so
     * both work on the same instance.
     */
    private var effectConfig: VideoEffectConfig? = null

    /**
     * Used as the start point for local durations: postVideoChatEndEvent and the kicked-out
     * fallback in fetchLiveDataResp both subtract it from the current time and divide by 1000 to
     * get seconds.
     */
    var callStartTime = 0L

    var videoQuality: VideoQuality? = null
        private set

    /**
     * Read only through hasConnected.
     */
    var connected = false

    var timeoutJob: Job? = null

    /**
     * Changed only by updateConnectId, which ignores 0, so a zero id never overwrites one that was
     * already set.
     */
    var connectId = 0L
        private set

    var intimacyJob: Job? = null

    var extraType = 0

    private var avChatFlow: Flow<Boolean>? = null

    var interconnectResp: Lpfm2ClientInterconnect.InviteResultUnicast? = null

    var receiveInviteResp: Lpfm2ClientInterconnect.ReplyInviteInterconnectResp? = null

    var invitePushResp: Lpfm2ClientInterconnect.InviteUnicast? = null

    var player: IVideoPlayer? = null

    var dataCleared = false

    var tipsShown = false

    var inviteResp: Lpfm2ClientInterconnect.InviteInterconnectResp? = null

    private var flippedChatConfig: FindYouPrivilege.GetFlippedChatConfigResp? = null

    var currentTranslationOption: TranslationOption? = null

    /**
     * Starts at PRE. Many handlers act only while this is LIVING (room stats, camera restore,
     * viewDestroyed), and checkLinkState treats END as final.
     */
    val linkStatus = SafeLiveData(LinkStatus.PRE)
    val remoteVideoState = SafeLiveData<Boolean>()
    val statusText = SafeLiveData<String>()
    val dialogText = SafeLiveData<String>()
    val toastText = SafeLiveData<String>()
    val stopSignal = SafeLiveData<Boolean>()
    val chatEnded = SafeLiveData<Boolean>()
    val localPreviewing = SafeLiveData<Boolean>()
    val micEnabled = SafeLiveData<Boolean>()
    val backPressed = SafeLiveData<Boolean>()

    val payeeInteractionGuideBz: PayeeInteractionGuideBz by lazy { PayeeInteractionGuideBz }

    /**
     * Holds the received video bitrate and the link status it was sampled under. Int.MAX_VALUE
     * with PRE is the value before the first sample. It is updated only in debuggable builds.
     */
    val remoteVideoBitrate = SafeLiveData(Pair(Int.MAX_VALUE, LinkStatus.PRE))
    val hintText = SafeLiveData<String>()
    val inviteError = SafeLiveData<InviteOrAcceptError>()
    val preStartTips = SafeLiveData<String>()
    val faceMaskVisible = SafeLiveData<Boolean>()
    val videoUnlocked = SafeLiveData<Boolean>()
    val infoText = SafeLiveData<String>()
    val unlockVideoChatMessage = SafeLiveData<String>()
    val inviteTooFrequentlyMessage = SafeLiveData<String>()
    val subtitle = SafeLiveData<String>()
    val robotStatus = SafeLiveData(0)
    val jobRef = AtomicReference<Job>()
    val intimacyTips = SafeLiveData<String>()
    /**
     * Its contents are replaced in full by each successful loadConfessionGifts.
     */
    val confessionGifts: MutableList<GiftInfo> = ArrayList()
    val intimacyValue = SafeLiveData<Long>()

    var firstEnter = true

    /**
     * Compared with the logged-in uid in parseFaceMaskTips to tell whether the local user sent the
     * invite, and passed to tryMatchmaking on timeout or cancel.
     */
    val lastInviteUid = AtomicLong()

    private val calleeMetric = CalleeMetric()

    // code, errorName
    val callResultRef = AtomicReference(Pair(-1, ""))

    /**
     * Built on first access from getSid() and getParams(). params must be non-null by then, or the
     * !! throws.
     */
    val lpfInviteJob: LpfInviteFlow by lazy { LpfInviteFlow(getSid(), getParams()!!) }

    val thunderFlow = AtomicReference(ThunderFlow())

    /**
     * -1 means not loaded yet. getIntimacyBefore fills it once, and postFetchIncreaseIntimacy
     * skips its comparison while it is still -1.
     */
    var originIntimacy = -1L

    /**
     * Fed by callingTicker from the flow it is given. tryMatchmaking compares its second component
     * with the scene's configured seconds.
     */
    val callingTime = MutableStateFlow(Pair(0L, 0L))

    var playTypeText = "2"

    /**
     * Nullable holder; showVideoBlackScreenDialog writes through ?., so it does nothing if this is
     * ever set to null.
     */
    var videoBlackScreen: SafeLiveData<Boolean>? = SafeLiveData()

    val civilization = CivilizationReminderPrefs()

    val streamQuality = StreamQualityMonitor()

    val refreshUnicastEvent = RefreshUnicastEvent()

    /**
     * Starts as UNKNOWN. Its ordinal goes into every AVChatInfo that dispatchLinkStatus builds.
     */
    val endReasonRef = AtomicReference<ILinkEndReason>(ILinkEndReason.UNKNOWN)

    /**
     * Holds at most one pending auto-stop job. delayAutoStopChatJob swaps in the new job and
     * cancels the old one, and clearData cancels whatever is left.
     */
    private val autoStopJobRef = AtomicReference<Job>()

    val cameraOpen = SafeLiveData(true)

    /**
     * In debuggable builds, clearData throws if this is still false, so the reporting path has to
     * set it before teardown.
     */
    val statReported = AtomicBoolean(false)

    // 2 means the camera was turned off because the app went to background
    private var cameraRestoreState = AtomicInteger(0)

    /**
     * Constant true, so the background/foreground camera handling is gated only by call type and
     * link status.
     */
    val restoreLocalCameraFlag: Boolean by lazy { true }

    /**
     * Whether the remote user's camera is on. Thunder play/stop callbacks and
     * mediaTypeUpdateBroadcast via updateTargetCameraOpen write it, and the quality monitors read
     * it.
     */
    val targetCameraOpen = SafeLiveData(false)
    val micOn = SafeLiveData(true)
    val videoEnabled = SafeLiveData(true)
    private val frontCamera = SafeLiveData(true)
    val loudSpeaker = SafeLiveData(true)
    val incomeCall = SafeLiveData(false)
    val chatToastEvent = SafeLiveData<String>()
    val toolsExpand = SafeLiveData(false)

    /**
     * The latest UI state. dispatchLinkStatus sends its ordinal as the uiCode whenever the update
     * does not come from the AV SDK.
     */
    private val uiStateRef = AtomicReference(ChatUiState.UNKNOWN)

    val videoRect = Rect()

    /**
     * The provider lambda returns this data source, so FastStream reaches the current instance
     * without receiving it at construction.
     */
    private val fastStreamImpl = FastStream { this@CommonLds }

    /**
     * Added in loadData and removed in clearData, so these callbacks only run between those two
     * calls.
     */
    private val thunderHandler = object : ThunderLogEventHandler() {

        // For each remote uid, the stop flag and time of its latest onRemoteVideoStopped.
        // onRemoteVideoPlay reads and removes the entry, so each stop entry is used at most once.
        private val playedMap = LongSparseArray<Pair<Boolean, Long>>()

        // Remote bitrate publishing in onRoomStats is limited to debuggable builds.
        private val enableRemoteVideoState: Boolean by lazy { RuntimeInfo.isDebuggable }

        // Local stats feed VideoQuality only on 1v1 video calls; other types ignore them.
        override fun onLocalVideoStats(stats: ThunderEventHandler.LocalVideoStats?) {
            if (is1v1Video()) {
                videoQuality?.updateLocalVideoStats(stats)
            }
        }

        override fun onNetworkQuality(uid: String?, txQuality: Int, rxQuality: Int) {
            super.onNetworkQuality(uid, txQuality, rxQuality)
            if (is1v1Video()) {
                videoQuality?.onNetworkQuality(uid, txQuality, rxQuality)
            }
        }

        // Any uid other than the logged-in user marks the target camera as open. The metric and
        // first-frame report below also need a positive numeric uid and a stored stop entry.
        override fun onRemoteVideoPlay(uid: String, width: Int, height: Int, elapsed: Int) {
            if (uid != AccountManager.getLoggedInUserId().toString()) {
                targetCameraOpen.value = true
            }
            val remoteUid = uid.toLongOrDefault()
            if (remoteUid > 0) {
                // With no entry the default (true, -1) fails the check below. A report is made
                // only when the last stopped callback for this uid had stop == false and left a
                // real timestamp.
                val stoppedState = playedMap.get(remoteUid, Pair(true, -1L))
                playedMap.remove(remoteUid)
                // only the first frame after a real stop counts
                if (stoppedState.second != -1L && !stoppedState.first) {
                    calleeMetric.recordTime(CalleeMetric.Key.REMOTE_VIDEO_PLAYED)
                    // Example: a stopped callback at 1000 ms and play at 1450 ms gives cost 450,
                    // which is reported as VIDEO_FIRST_FRAME_COST. The report callback then asks
                    // the server to collect the target's logs.
                    val costTime = System.currentTimeMillis() - stoppedState.second
                    KLog.info(this@CommonLds.tag, "onRemoteVideoPlay cost:${costTime}ms")
                    ServiceLocator.getService(IReportCode::class.java)?.reportReturnCode(
                        uri = ReportCodeURI.VIDEO_FIRST_FRAME_COST,
                        time = costTime,
                        callback = {
                            triggerTargetUidReportLog(costTime)
                        })
                }
            }
        }

        // Records the event time even when stop is false; that false-stop entry is what
        // onRemoteVideoPlay later turns into a cost.
        override fun onRemoteVideoStopped(uid: String, stop: Boolean) {
            val remoteUid = uid.toLongOrDefault()
            if (remoteUid > 0) {
                playedMap.put(remoteUid, Pair(stop, System.currentTimeMillis()))
            }
            if (uid != AccountManager.getLoggedInUserId().toString()) {
                targetCameraOpen.value = !stop
            }
        }

        override fun onRoomStats(stats: ThunderNotification.RoomStats) {
            super.onRoomStats(stats)
            // Publishes the bitrate only in debuggable builds, only while LIVING and only on 1v1
            // video, tagging it with the status at that moment.
            if (enableRemoteVideoState && linkStatus.value == LinkStatus.LIVING && is1v1Video()) {
                remoteVideoBitrate.value = Pair(stats.rxVideoBitrate, linkStatus.value ?: LinkStatus.PRE)
            }
            // The quality filter and the stream monitor both get the room stats along with the
            // current camera flags for each side; a null flag counts as off.
            if (is1v1Video() && linkStatus.value == LinkStatus.LIVING) {
                videoQuality?.filterRoomStats(stats, targetCameraOpen.value ?: false, cameraOpen.value ?: false)
                streamQuality.reportStats(
                    getTargetUid(), stats,
                    targetCameraOpen.value ?: false, cameraOpen.value ?: false
                )
            }
        }

        // Forwarded for every uid with no call-type or status check; VideoQuality may still be
        // null before loadData.
        override fun onRemoteVideoStatsOfUid(uid: String?, stats: ThunderEventHandler.RemoteVideoStats?) {
            videoQuality?.onOppositeRoomStats(stats, targetCameraOpen.value ?: false)
        }
    }

    /**
     * Asks the IM service for the target's intimacy, using -1 when the service is missing or
     * returns null. The value is stored on Main, since SafeLiveData.value is set there, and then
     * returned.
     */
    open suspend fun getIntimacy(): Long {
        var intimacy = -1L
        val service = ServiceLocator.getService(IIMChatService::class.java)
        if (service != null) {
            val result = service.getUserIntimacy(getTargetUid(), -1L)
            if (result != null) {
                intimacy = result
            }
        }
        withContext(Dispatchers.Main) {
            intimacyValue.value = intimacy
        }
        KLog.info(tag, "1v1trace getIntimacy intimacyValue:$intimacy")
        return intimacy
    }

    /**
     * Teardown order: the auto-stop, timeout and intimacy jobs are cancelled before the Thunder
     * handler is removed and the Sly registration from init is dropped. The debug-only check for
     * the tracking report comes last.
     */
    override fun clearData() {
        super.clearData()
        autoStopJobRef.getAndSet(null)?.cancel()
        timeoutJob?.cancel()
        intimacyJob?.cancel()
        ThunderManager.removeThunderHandler(thunderHandler)
        dataCleared = false
        KLog.info(tag, "1v1trace clearData $this")
        Sly.unregister(this)
        // debug builds fail loudly when the tracking event was never reported
        if (!statReported.get() && RuntimeInfo.isDebuggable) {
            throw IllegalArgumentException("埋点没有上报")
        }
    }

    override fun hasConnected() = connected

    open fun onPrepareLoad() {}

    @CallSuper
    override fun loadData() {
        // Order matters: subclass preparation runs first, then VideoQuality is built with the
        // revenue data source's bitrate source, and only then is the Thunder handler attached, so
        // the callbacks find videoQuality set.
        super.loadData()
        onPrepareLoad()
        videoQuality = VideoQuality(this).apply {
            setBitrateSource(getDataSource(IRevenueDS::class.java)?.startLiveTimeData)
        }
        ThunderManager.addThunderHandler(thunderHandler)
        // fromAVSdk is true, so the first dispatch keeps whatever uiCode the store already holds,
        // or 0 if it holds none.
        dispatchLinkStatus(LinkStatus.PRE, true)
    }

    override fun getCurrentChatType(): BusinessType = getBusinessType()

    open fun isVideo1v1() = getBusinessType().is1v1Video()

    open fun isRobotVideo2() = getBusinessType().isRobotVideo()

    /**
     * Starts the delayed intimacy re-check, then asks for the dual-pay live data of this
     * connectId. On success it may show the report dialog, sends the duration message on the
     * caller side and posts the end event.
     */
    open fun fetchLiveDataResp(uid: Long) {
        KLog.info(tag, "getLiveDataResp $connectId")
        postFetchIncreaseIntimacy()
        LinkRepository.getDualPayLiveData2(uid,
            getBusinessType().value, getBusinessType().value, connectId,
            object : IDataCallback<LpfExtbzPayphone.GetDualPayLiveDataResp> {
                override fun onDataLoaded(result: LpfExtbzPayphone.GetDualPayLiveDataResp) {
                    ChatEndEvent().tryShowReportDialog(
                        connectId, getTargetUid(),
                        result, is1v1Video(), chatParams()?.context
                    )
                    if (isCall()) {
                        KLog.info(tag, "getLiveDataResp result: $result")
                        // If the server reports 0 seconds and the user was kicked out, the local
                        // elapsed time since callStartTime is used instead, for example 95000 ms
                        // gives 95 seconds.
                        if (result.liveDuration == 0L && LoginKickOutUtil.isKickedOut()) {
                            result.liveDuration = (System.currentTimeMillis() - callStartTime) / 1000
                            KLog.info(tag, "kick out ,use local time :${result.liveDuration}")
                        }
                        // formatDuration always returns a non-empty string ("00:00" for 0), so the
                        // empty-text early return in sendChatConclusionMsg never blocks this
                        // message.
                        sendChatConclusionMsg(
                            0,
                            formatDuration(result.liveDuration.toInt()),
                            getBusinessType().value
                        )
                    }
                    // Posted for both caller and callee, carrying the whole server response with
                    // its possibly replaced liveDuration.
                    Sly.post(
                        VoiceVideoChatEndEvent(getTargetUid(), result.liveDuration.toInt(), getBusinessType(), result)
                    )
                }

                // On failure nothing is shown or posted, so no VoiceVideoChatEndEvent comes from
                // this path.
                override fun onDataNotAvailable(code: Int, desc: String) {
                }
            })
    }

    /**
     * Builds a MediaChatConclusionMsg with the given type, text and business type plus
     * getMediaChatType(), and sends it to the target through the IM service. Empty text sends
     * nothing.
     */
    open fun sendChatConclusionMsg(conclusionTypeType: Int, text: String, bizType: Int) {
        KLog.info(tag, "1v1trace send1v1Message type:$conclusionTypeType text:$text bizType:$bizType")
        if (text.isEmpty()) return
        val conclusionMsg = SpfImcustom.MediaChatConclusionMsg().apply {
            this.conclusionTypeType = conclusionTypeType
            this.text = text
            this.bizType = bizType
            mediaChatType = getMediaChatType()
        }
        ServiceLocator.getService(IIMChatService::class.java)?.sendVideoChatMsg(getTargetUid(), conclusionMsg)
    }

    override fun recentlyInviteResp(): Lpfm2ClientInterconnect.InviteInterconnectResp? {
        return inviteResp
    }

    override fun recentlyReceiveInviteResp(): Lpfm2ClientInterconnect.ReplyInviteInterconnectResp? {
        return receiveInviteResp
    }

    override fun getFaceMaskPreStartTips() = preStartTips

    override fun getLinkConnectId() = connectId

    override fun getLinkStatusLiveData(): SafeLiveData<LinkStatus> {
        return linkStatus
    }

    override fun getTargetUserCameraOpenData(): SafeLiveData<Boolean> {
        return targetCameraOpen
    }

    override fun getTargetUserUid(): Long {
        return getTargetUid()
    }

    override fun getTranslationOption(): TranslationOption? {
        return null
    }

    override fun send1v1Message(type: Int, text: String) {
        sendChatConclusionMsg(type, text, getBusinessType().value)
    }

    /**
     * The pair is stored in CalleeMetric, which the no-argument acceptResult returns.
     */
    override fun acceptResult(code: Int, reason: String) {
        calleeMetric.setResult(Pair(code, reason))
    }

    override fun acceptResult(): CalleeMetric = calleeMetric

    override fun showVideoBlackScreenDialog(flag: Boolean) {
        videoBlackScreen?.value = flag
    }

    override fun callResult(): Pair<Int, String> = callResultRef.get()

    /**
     * Replaces the stored pair; the previous value is discarded.
     */
    override fun callResult(code: Int, reason: String) {
        callResultRef.getAndSet(Pair(code, reason))
    }

    /**
     * Order: toast (skipped for matchmaking business types), record the timeout result, mark the
     * invite flow ready, stop the chat, then try robot matchmaking with the last invited uid.
     */
    override fun callingTimeout() {
        if (!getBusinessType().isMatchMaking()) {
            ToastUtil.showToast(ResourceUtils.getString(R.string.call_hostoffline))
        }
        callResult(1130005, "timeout")
        lpfInviteJob.markCallReady()
        stopChat(true, ICall.Reason.Timeout)
        // tryMatchmaking goes further only for a current user with gender 1 whose calling time is
        // past the scene threshold.
        tryMatchmaking(lastInviteUid.get())
    }

    override fun startLocalPreview() {
        KLog.info(tag, "startLocalPreview:true")
        localPreviewing.value = true
    }

    override fun switchToLowStreamConfig() {
        LiveSdkService.switchToLowStream()
    }

    open fun terminate(reason: Int, terminateSignal: Boolean = false) {
    }

    /**
     * A robot status of 0 or 6, or an unset value (read as 0), counts as not playing. Any other
     * value returns true and, if asked, shows the network-abnormal toast.
     */
    override fun isRobotPlaying(toast: Boolean): Boolean {
        val currentRobotStatus = robotStatus.value ?: 0
        return if (currentRobotStatus == 0 || currentRobotStatus == 6) false
        else {
            if (toast) ToastUtil.showToastRes(R.string.call_netwok_anormal)
            true
        }
    }

    /**
     * Nothing is attached when the group is null. Otherwise the remote preview of the target in
     * this sid is started into it.
     */
    override fun addRemoteVideoStream(group: ViewGroup?) {
        KLog.info(tag, "addRemoteVideoStream sid:${getSid()}, targetUid:${getTargetUid()}, view:${group}")
        group?.let {
            ThunderManager.areaManager.startRemotePreview(
                getSid().toString(), getTargetUid().toString(), it
            )
        }
    }

    override fun addRemoteAudioStream() {
        KLog.info(tag, "addRemoteAudioStream targetUid:${getTargetUid()}")
        // Passing false to stopRemoteAudioStream resumes the target's remote audio rather than
        // stopping it.
        ThunderManager.engine?.stopRemoteAudioStream(getTargetUid().toString(), false)
    }

    /**
     * A view destroyed while LIVING and not minimized moves the UI to KILLED. After END it resets
     * to UNKNOWN. In any other case the UI state stays as it is.
     */
    override fun viewDestroyed() {
        if (uiStateRef.get() != ChatUiState.MINI && linkStatus.value == LinkStatus.LIVING) toUiState(
            ChatUiState.KILLED
        )
        else if (linkStatus.value == LinkStatus.END)
            toUiState(ChatUiState.UNKNOWN)
    }

    override fun processReceiverStartStreamSuc() {
    }

    override fun robotChargeSuc() {
    }

    /**
     * Uses postValue, so observers see it on the main thread even if this is called from
     * elsewhere.
     */
    override fun onBackPressed() {
        KLog.info(tag, "1v1trace onBackPressed")
        backPressed.postValue(true)
    }

    override fun onMultiWindowChanged(inMultiWindow: Boolean) {
        KLog.info(tag, "1v1trace onMultiWindowChanged $inMultiWindow linkStatus:${linkStatus.value}")
    }

    /** True once the link has ended: a hang-up then has nothing left to end. */
    fun checkLinkState(): Boolean = linkStatus.value == LinkStatus.END

    /**
     * Sets MINI first, so a later viewDestroyed while LIVING does not mark the UI KILLED. It then
     * detaches and removes the remote preview view, stops the local preview and reports the
     * minimize event.
     */
    override fun minimize() {
        toUiState(ChatUiState.MINI)
        KLog.info(tag, "1v1trace stopPreview")
        ThunderManager.areaManager.detachRemotePreview(getTargetUid().toString(), false)?.removeFromParent()
        ThunderManager.stopPreview(true)
        val user = getDataSource(IUserInfoDS::class.java)?.getTargetUserInfo()?.value
        val gender = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender
        // "2" for 1v1 video and "1" otherwise, the same encoding onCancelClick sends.
        val chatResType = if (!is1v1Video()) "1" else "2"
        val sceneType = getBusinessType().value.toString()
        ServiceLocator.getService(IWellato::class.java)
            ?.sendEvent(
                "12004", "2004", user?.uid.toString(), gender.toString(),
                user?.userType.toString(), "2", chatResType, sceneType
            )
    }

    /**
     * Shows a toast when the network drops; any exception from building the toast is logged and
     * swallowed.
     */
    @MessageBinding
    fun networkConnect(event: NetworkConnectEvent) {
        KLog.info(tag, "1v1trace networkConnect() state is: ${event.isConnected}")
        try {
            if (!event.isConnected) {
                ToastUtil.showToast(ResourceUtils.getString(R.string.call_netwok_anormal))
            }
        } catch (e: Exception) {
            KLog.warn(tag, "1v1trace networkConnect() error is: ${e.message}")
        }
    }

    /**
     * Only during a LIVING 1v1 video call: going to background turns off a camera that was on and
     * remembers that in cameraRestoreState. Coming back turns it on again only in that remembered
     * case.
     */
    @MessageBinding
    fun onAppBackgroundForegroundEvent(event: AppBackgroundForegroundEvent) {
        if (restoreLocalCameraFlag && is1v1Video() && linkStatus.value == LinkStatus.LIVING) {
            if (!event.isBackground) {
                // Short-circuit: the state is read and reset to 0 only when the camera is off. A
                // camera the user turned off (state 0) therefore stays off, and if the camera is
                // already on, the stored 2 is kept.
                if (cameraOpen.value == false && cameraRestoreState.getAndSet(0) == 2) {
                    KLog.info(tag, "recover camera state")
                    ThunderManager.engine?.stopLocalVideoStream(false)
                    cameraOpen.value = true
                }
            } else if (cameraOpen.value == true) {
                KLog.info(tag, "restore camera state")
                // Marks the camera off as caused by going to background, so the foreground branch
                // can tell this apart from a user choice.
                cameraRestoreState.getAndSet(2)
                ThunderManager.engine?.stopLocalVideoStream(true)
                cameraOpen.value = false
            }
        }
    }

    @MessageBinding
    fun onBroadcastStrGroupEvent(event: BroadcastStrGroupEvent) {
        if (event.serverName == "lpfm2Interconnect" && event.funcName == "mediaTypeUpdateBroadcast") {
            // A parse failure falls back to a default message, whose fields will normally not
            // match this sid and uid.
            val broadcast = runCatching {
                MessageNano.mergeFrom(Lpfm2ClientInterconnect.MediaTypeUpdateBroadcast(), event.data)
            }.getOrNull() ?: Lpfm2ClientInterconnect.MediaTypeUpdateBroadcast()
            KLog.debug(
                tag,
                "mediaTypeUpdateBroadcast ${broadcast.sid} ${broadcast.uid} ${broadcast.mediaType} sid:${getSid()} ${AccountManager.getLoggedInUserId()}"
            )
            // Only updates from the same sid and from a user other than the logged-in one change
            // the target camera flag.
            if (broadcast.sid == getSid() && broadcast.uid != AccountManager.getLoggedInUserId()) {
                updateTargetCameraOpen(broadcast.mediaType)
            }
        }
    }

    /**
     * Handles two unicasts that must name the current target uid: a video-unlock notice that sets
     * videoUnlocked, and an intimacy update that replaces intimacyValue directly.
     */
    @MessageBinding
    fun onIncomeUnicast(event: UnicastEvent) {
        if (event.serverName == "livePlay" && event.funcName == "unlockOneToOneVideoUnicast") {
            KLog.info(tag, "unlockOneToOneVideoUnicast()")
            val unicast = VelsanorLiveplay.UnlockOneToOneVideoUnicast.parseFrom(event.data)
            if (unicast != null && unicast.targetUid == getTargetUid()) {
                videoUnlocked.value = true
            }
        } else if (event.serverName == "relation" && event.funcName == "updateUserIntimacyUnicast") {
            val unicast = FindYouRelation.UpdateUserIntimacyUnicast.parseFrom(event.data)
            if (unicast != null && unicast.userIntimacy.targetUid == getTargetUid()) {
                KLog.info(tag, "updateUserIntimacyUnicast(), rsp:$unicast")
                intimacyValue.value = unicast.userIntimacy.intimacy
            }
        }
    }

    /**
     * Only "internal" scenes act. Face recognition is turned on in the shared effectConfig and
     * detection is restarted, and only when a config exists and recognition was off.
     */
    @MessageBinding
    fun restartFaceDetection(event: ScenesMessage) {
        KLog.info(tag, "restartFaceDetection videoEffectConfig:$effectConfig")
        if (event.scenesName == "internal") {
            val config = effectConfig
            if (config != null && !config.isFaceRecognitionEnable) {
                effectConfig!!.isFaceRecognitionEnable = true
                ServiceLocator.getService(IVideoEffectService::class.java)?.restartFaceDetection(effectConfig!!)
            }
        }
    }

    /**
     * Stores the new UI state and dispatches the current link status again with fromAVSdk false,
     * so the store gets the new state's ordinal as uiCode.
     */
    override fun toUiState(uiState: ChatUiState) {
        uiStateRef.getAndSet(uiState)
        linkStatus.value?.let {
            dispatchLinkStatus(it, false)
        }
    }

    /**
     * Builds an AVChatInfo from the business type, target uid, end reason ordinal and the given
     * status's ordinal, updates StatisticHelper with the status tag and hands the info to
     * IAVChatStore.
     */
    fun dispatchLinkStatus(status: LinkStatus, fromAVSdk: Boolean) {
        fun buildChatInfo(code: Int, linkStatus: LinkStatus): AVChatInfo =
            AVChatInfo.Builder().setBusinessType(getBusinessType().value)
                .setFlag(true)
                .setTargetUid(getTargetUid())
                .setUiCode(code)
                .setEndReason(endReasonRef.get().ordinal)
                .setLinkStatus(linkStatus.ordinal)
                .build()

        // From the AV SDK the store's existing uiCode is kept (0 if there is none); from the UI
        // side the ordinal in uiStateRef is used.
        val uiCode = if (fromAVSdk) {
            ServiceLocator.getService(IAVChatStore::class.java)?.avChatInfo()?.value?.uiCode ?: 0
        } else {
            uiStateRef.get().ordinal
        }
        StatisticHelper.updateLinkStatus(status.tag)
        ServiceLocator.getService(IAVChatStore::class.java)?.dispatchInfo(buildChatInfo(uiCode, status))
    }

    /**
     * Uses the media type on the mic list for this uid, or computeMediaType when the uid is not on
     * it, then switches to the partner type: 0↔2 and 1↔3. Switching to 0 or 2 also re-applies the
     * configured mic volume.
     */
    fun operateMic(uid: Long) {
        val micInfo = ZeusRoom.getMicStreamInfoList()?.firstOrNull { it.user?.uid == uid }
        val mediaType = micInfo?.mediaType ?: computeMediaType()
        // The flag flips before the switch and independently of the media type found; if micOn is
        // null it stays null.
        micOn.value = micOn.value?.not()
        KLog.info(tag, "1v1trace operateMic uid$uid mediaType$mediaType")
        when (mediaType) {
            0 -> {
                changeLiveMediaType(2)
                syncMicVolume()
            }

            1 -> {
                changeLiveMediaType(3)
            }

            2 -> {
                changeLiveMediaType(0)
                syncMicVolume()
            }

            3 -> {
                changeLiveMediaType(1)
            }
        }
    }

    /**
     * Flips frontCamera, which starts true and must be non-null for the !!, and applies the new
     * value to the engine.
     */
    open fun switchCamera() {
        KLog.info(tag, "1v1trace switchCamera")
        frontCamera.value = !frontCamera.value!!
        ThunderManager.engine?.switchFrontCamera(frontCamera.value.isTrue)
    }

    /**
     * Uses the same source for the current media type as operateMic. 0↔1 and 3→2 change the type
     * and the preview together, while 2 only toggles the local preview and the camera flag and
     * leaves the type unchanged.
     */
    fun operateCamera(uid: Long) {
        val micInfo = ZeusRoom.getMicStreamInfoList()?.firstOrNull { it.user?.uid == uid }
        val mediaType = micInfo?.mediaType ?: computeMediaType()
        KLog.info(tag, "1v1trace operateCamera uid$uid mediaType $mediaType")
        when (mediaType) {
            0 -> {
                changeLiveMediaType(1)
                stopLocalPreview()
                cameraOpen.value = false
            }

            1 -> {
                startLocalPreview()
                changeLiveMediaType(0)
                cameraOpen.value = true
            }

            2 -> {
                // The preview is chosen by localPreviewing, but cameraOpen is flipped by itself,
                // so the two flags can drift apart here.
                if (localPreviewing.value == true) stopLocalPreview() else startLocalPreview()
                cameraOpen.value = !(cameraOpen.value ?: false)
            }

            3 -> {
                startLocalPreview()
                changeLiveMediaType(2)
                cameraOpen.value = true
            }
        }
    }

    /**
     * The flag is cleared first. The camera preview is closed only when BasicConfig reports that
     * the other preview owner has not started.
     */
    open fun stopLocalPreview() {
        localPreviewing.value = false
        KLog.info(tag, "stopLocalPreview isQVMHasStartPreview${BasicConfig.isQVMHasStartPreview}")
        if (!BasicConfig.isQVMHasStartPreview) {
            ThunderManager.closeCameraPreview()
        }
    }

    override fun isIncome() = incomeCall.value == true

    override fun isCameraOpen() = cameraOpen

    override fun isToolsExpand() = toolsExpand

    /**
     * Toggles between two speaker settings, passing -1 to turn the loudspeaker off and 200 to turn
     * it on, and reports 1 or 2 to match.
     */
    open fun switchSpeaker() {
        KLog.info(tag, "1v1trace switchSpeaker")
        if (loudSpeaker.value.isTrue) {
            ThunderManager.setLoudspeaker(-1)
            loudSpeaker.value = false
            ToastUtil.showToast(ResourceUtils.getString(R.string.vc_loud_speaker_close))
            VideoChatReport.reportLinkStatus(1)
        } else {
            ThunderManager.setLoudspeaker(200)
            loudSpeaker.value = true
            ToastUtil.showToast(ResourceUtils.getString(R.string.vc_loud_speaker_open))
            VideoChatReport.reportLinkStatus(2)
        }
    }

    /**
     * Both overloads end in ZeusMicManager.changeMediaType; this one takes the code directly, the
     * other builds it with getCallModeCode.
     */
    open fun changeLiveMediaType(mediaType: Int) {
        KLog.info(tag, "changeLiveMediaType $mediaType")
        ZeusMicManager.changeMediaType(mediaType, null)
    }

    open fun changeLiveMediaType(hasVideo: Boolean, hasAudio: Boolean) {
        val mediaType = getCallModeCode(hasVideo, hasAudio)
        KLog.info(tag, "setLiveMediaType $mediaType")
        ZeusMicManager.changeMediaType(mediaType, null)
    }

    /**
     * Does nothing when the DEFAULT_VOLUME config is missing; otherwise it applies its 1v1 mic
     * volume.
     */
    open fun syncMicVolume() {
        val volume = AppConfigV2.getObject(AppConfigKey.DEFAULT_VOLUME, DefaultVolume::class.java)
        volume?.let {
            KLog.info(tag, "synMicVolume $it")
            ThunderManager.engine?.setMicVolume(it.micVolume1v1)
        }
    }

    /**
     * Video requires a video-type chat and a camera not explicitly off, so a null camera value
     * counts as on. Audio defaults to on when micOn is null.
     */
    open fun computeMediaType(): Int {
        val hasVideo = chatParams()?.isVideoType().isTrueBoolean && cameraOpen.value != false
        val hasAudio = micOn.value ?: true
        return getCallModeCode(hasVideo, hasAudio)
    }

    /**
     * Returns 0 only for VIDEO_1V1 or LIVE_QUICK_MATCH_TYPE with the camera on; every other case
     * gives 1.
     */
    fun getStreamMediaType(): Int = when (getBusinessType()) {
        BusinessType.VIDEO_1V1, BusinessType.LIVE_QUICK_MATCH_TYPE -> {
            if (cameraOpen.value.isTrue) 0 else 1
        }
        else -> {
            1
        }
    }

    /**
     * Returns 1 for the same two video business types and 0 for all others; the value is sent in
     * conclusion messages.
     */
    open fun getMediaChatType(): Int = when (getBusinessType()) {
        BusinessType.VIDEO_1V1, BusinessType.LIVE_QUICK_MATCH_TYPE -> 1
        else -> 0
    }

    /**
     * Empty extend returns at once. For play type two, the caller shows the biz extend's
     * pre-connect notice only when the local user sent the last invite, and the callee shows the
     * income description or "". The translation option is then parsed for every play type.
     */
    open fun parseFaceMaskTips(extend: String) {
        KLog.info(tag, "parseFaceMaskTips playType ${getPlayType()}, isCall ${isCall()} extend $extend.")
        if (TextUtils.isEmpty(extend)) return
        if (isPlayTypeTwo(getPlayType())) {
            val payPhoneExtend = VideoChatReport.parsePayPhoneExtend2(extend)
            if (isCall()) {
                if (lastInviteUid.get() == AccountManager.getLoggedInUserId()) {
                    val bizExtend = VideoChatReport.parseBizExtend2(extend)
                    preStartTips.value = bizExtend.preConnectNotice
                }
            } else {
                preStartTips.value = payPhoneExtend.incomeDesc?.content ?: ""
            }
        }
        // The server extend is a JSON string whose "bizExtend" field holds another JSON document.
        // Any failure is logged and leaves the previous option in place, while a null parse result
        // sets it to null.
        try {
            val bzServerExtend = JsonUtil2.fromJson(extend, VCInviteExtendData::class.java)!!.bzServerExtend
            currentTranslationOption = JsonUtil2.fromJson(
                JSONObject(bzServerExtend).optString("bizExtend", ""),
                BZServerExtend::class.java
            )?.translationOption
        } catch (e: Exception) {
            KLog.warn(tag, "err: $e")
        }
    }

    /**
     * The callee path closes the camera preview and refuses the invite. The caller path cancels
     * the pending invite, marking a cancel request if the cancel went through, and may try
     * matchmaking. Both paths then stop the chat and report the cancel event.
     */
    fun onCancelClick(reason: ICall.Reason) {
        KLog.info(tag, "1v1trace onCancelClick 取消拨打:$reason")
        if (!isCall()) {
            if (getPlayType() == 2) {
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("57029", "0001")
            }
            KLog.debug(tag, "1v1trace 关闭摄像头预览")
            ThunderManager.closeCameraPreview()
            refuseInvite(reason)
            KLog.info(tag, "1v1trace ll_close 接听方拒接")
        } else {
            if (lpfInviteJob.cancelPendingInvite()) lpfInviteJob.markCancelRequested()
            KLog.info(tag, "1v1trace ll_close 拨打方挂断，调用cancelInvite")
            ToastUtil.showToastRes(R.string.user_invite_cancel)
            val code = reason.code
            // Only reason codes 1100000 and 1100050 lead to a matchmaking attempt; any other code
            // is just logged.
            if (code != 1100000 && code != 1100050) {
                KLog.info(tag, "cancelInvite:$reason")
            } else {
                tryMatchmaking(lastInviteUid.get())
            }
        }
        stopChat(true, reason)
        val user = getDataSource(IUserInfoDS::class.java)?.getTargetUserInfo()?.value
        val gender = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender
        ServiceLocator.getService(IWellato::class.java)
            ?.sendEvent(
                "12004", "2004", user?.uid.toString(), gender.toString(),
                user?.userType.toString(), "1", if (is1v1Video()) "2" else "1",
                getBusinessType().value.toString()
            )
    }

    /**
     * Built once and then reused. Face recognition starts enabled only if local face-lift data
     * exists, and restartFaceDetection can turn it on later.
     */
    open fun getVideoEffectConfig(): VideoEffectConfig {
        if (effectConfig == null) {
            val hasRenderData = ServiceLocator.getService(IVideoBeautyService::class.java)
                ?.getEffectRenderLocalData()?.faceLiftValue?.isNotEmpty() ?: false
            effectConfig = VideoEffectConfig.Builder()
                .setBeautyEnable(true)
                .setFaceRecognitionEnable(hasRenderData)
                .build()
        }
        return effectConfig!!
    }

    /**
     * Posts a one-entry map marking the target uid with status 1.
     */
    fun notifyUserBusyStatus(targetUid: Long) {
        KLog.info(tag, "notifyUserBusyStatus targetUid $targetUid.")
        val statusMap: MutableMap<Long, Int> = LinkedHashMap()
        statusMap[targetUid] = 1
        Sly.post(UserVideoStatusEvent(statusMap))
    }

    /**
     * Uses local elapsed seconds since callStartTime and an empty live-data response, unlike
     * fetchLiveDataResp, which uses the server's data.
     */
    fun postVideoChatEndEvent() {
        Sly.post(
            VoiceVideoChatEndEvent(
                getTargetUid(),
                ((System.currentTimeMillis() - callStartTime) / 1000).toInt(),
                getBusinessType(),
                LpfExtbzPayphone.GetDualPayLiveDataResp()
            )
        )
    }

    /**
     * Splits seconds into h:mm:ss, omitting hours when zero. For example, 3725 gives 1:02:05, 65
     * gives 01:05 and 0 gives 00:00. Minutes and seconds are zero-padded, hours are not.
     */
    open fun formatDuration(duration: Int): String {
        val seconds = duration % 60
        val totalMinutes = duration / 60
        val hours = totalMinutes / 60
        val minutes = totalMinutes - hours * 60
        val sb = StringBuilder()
        sb.append(if (hours > 0) "$hours:" else "")
        sb.append("${if (minutes < 10) "0" else ""}$minutes:")
        sb.append(if (seconds < 10) "0$seconds" else seconds.toString())
        return sb.toString()
    }

    fun findVideoChatActivity(): FragmentActivity? {
        val activities = BasicConfig.activityList
        KLog.info(tag, activities.toString())
        // Scans from the end of the activity list, so the most recently added VideoChatActivity is
        // returned.
        for (i in activities.size - 1 downTo 0) {
            if (activities[i] is VideoChatActivity) {
                return activities[i] as? FragmentActivity
            }
        }
        return null
    }

    /**
     * Walks the config list in its own order and uses the first item whose threshold is above the
     * given intimacy. For example, intimacy 30 against thresholds 50 and 100 gives the format with
     * 20 and the first item's description. Returns "" when there is no config or every threshold
     * is reached.
     */
    open fun getIntimacyLevelDesc(intimacy: Long): String {
        val flippedChatConfig = flippedChatConfig
        if (flippedChatConfig != null) {
            val configList = flippedChatConfig.configList
            if (configList != null) {
                for (configItem in configList) {
                    val configIntimacyValue = configItem.intimacyValue
                    if (intimacy < configIntimacyValue) {
                        var welfareDesc = configItem.welfareDesc
                        // When the description starts with that resource prefix ("Unlock"), the
                        // prefix and the spaces after it are dropped, since the message says it.
                        val unlockPrefix = ResourceUtils.getString(R.string.lovers_avatar_contains_unlock)
                        if (unlockPrefix.isNotEmpty() && welfareDesc.startsWith(unlockPrefix)) {
                            welfareDesc = welfareDesc.substring(unlockPrefix.length).trimStart()
                        }
                        return String.format(
                            ResourceUtils.getString(R.string.video_chat_intimacy_level_permission),
                            configIntimacyValue - intimacy, welfareDesc
                        )
                    }
                }
            }
        }
        return ""
    }

    /**
     * Only a current user with gender 1 qualifies. Matchmaking scene 4 must exist, and the calling
     * time's second value must exceed its configOfSecs before doMatchmakingByScene is called.
     */
    fun tryMatchmaking(uid: Long) {
        val userService = ServiceLocator.getService(IUserService::class.java) ?: return
        val currentUserInfo = userService.getCurrentUserInfo()
        if (currentUserInfo != null && currentUserInfo.gender == 1) {
            val sceneConfig = ServiceLocator.getService(IVideoChatService::class.java)
                ?.robotService()?.getMatchmakingScene(4)
            if (sceneConfig != null && callingTime.value.second > sceneConfig.configOfSecs) {
                ServiceLocator.getService(IVideoChatService::class.java)
                    ?.robotService()?.doMatchmakingByScene(uid, sceneConfig.scene)
            }
        }
    }

    /**
     * Sets stopSignal and finishes the newest VideoChatActivity, so the screen closes even without
     * an active observer. A false argument does nothing.
     */
    fun notifyStopChat(stop: Boolean) {
        if (stop.isTrue) {
            val hasActiveObservers = stopSignal.hasActiveObservers()
            KLog.info(tag, "stopChat hasObserver $hasActiveObservers")
            stopSignal.value = true
            findVideoChatActivity()?.let {
                KLog.info(tag, "found VideoChatActivity $it")
                it.finish()
            }
        }
    }

    /**
     * Cached after the first non-null build. If IAVChatStore is missing, null is returned and the
     * next call tries again.
     */
    fun getAvChatStateFlow(): Flow<Boolean>? {
        if (avChatFlow == null) {
            avChatFlow = ServiceLocator.getService(IAVChatStore::class.java)?.avChatInfo()?.transform { info ->
                emit(info.flag)
            }
        }
        return avChatFlow
    }

    /**
     * Zero is ignored. Otherwise the id is stored and pushed to the heartbeat repo, the revenue
     * cost standard load and the Thunder manager, in that order.
     */
    open fun updateConnectId(connectId: Long) {
        KLog.info(tag, "updateConnectId: $connectId")
        if (connectId == 0L) return
        this.connectId = connectId
        LiveSdk.heartRepo.updateConnectId(this.connectId)
        getDataSource(IRevenueDS::class.java)?.loadCostStandard(getTargetUid(), this.connectId)
        ThunderManager.setConnectId(this.connectId)
    }

    /**
     * Launches the new stop job before cancelling the previous one, so only the latest call's job
     * survives. The default is 15 seconds.
     */
    fun delayAutoStopChatJob(delayMillis: Long = 15000L, stop: Boolean = true) {
        val job = getScope().launch {
            delay(delayMillis)
            notifyStopChat(stop)
        }
        autoStopJobRef.getAndSet(job)?.cancel()
    }

    /**
     * Queries confession gifts for this sid and the logged-in user. On success the list is cleared
     * and refilled; on failure it keeps its old contents.
     */
    fun loadConfessionGifts() {
        ServiceLocator.getService(IGiftUIService::class.java)?.queryConfessionGifts(
            getSid(), AccountManager.getLoggedInUserId(), 1900,
            object : IDataCallback<List<GiftInfo>> {
                override fun onDataLoaded(result: List<GiftInfo>) {
                    KLog.info(tag, "load ${result.size} ConfessionGifts")
                    confessionGifts.clear()
                    confessionGifts.addAll(result)
                }

                override fun onDataNotAvailable(code: Int, desc: String) {
                }
            })
    }

    /**
     * Each call starts another collector in getScope that copies each emitted pair into
     * callingTime. A null flow starts a coroutine that does nothing.
     */
    open fun callingTicker(waitSeconds: StateFlow<Pair<Long, Long>>?) {
        KLog.info(tag, "1v1trace tick waitSeconds: $waitSeconds")
        getScope().launch {
            waitSeconds?.collect { callingTime.value = it }
        }
    }

    /**
     * Only male users request the flipped-chat config; the response, possibly null, goes through
     * updateFlippedChatConfig.
     */
    fun getFlippedChatConfig() {
        if (isCurrentUserMale()) {
            LinkRepository.getFlippedChatConfig(getTargetUid()) { resp ->
                updateFlippedChatConfig(resp)
            }
        }
    }

    /**
     * Replacing this with null makes getIntimacyLevelDesc return "".
     */
    fun updateFlippedChatConfig(resp: FindYouPrivilege.GetFlippedChatConfigResp?) {
        flippedChatConfig = resp
    }

    override fun chatParams(): ChatParams? = DataSourceManager.chatParams

    override fun endReason(): AtomicReference<ILinkEndReason> = endReasonRef

    override fun fastStream(): FastStream? = fastStreamImpl

    /**
     * Returns -1 when the engine is not available; otherwise it returns the engine's result.
     */
    override fun sendMediaExtraInfo(data: ByteBuffer, dataLen: Int): Int {
        return ThunderManager.engine?.sendMediaExtraInfo(data, dataLen) ?: -1
    }

    override fun setMediaExtraInfoCallback(callback: IThunderMediaExtraInfoCallback?): Int {
        return ThunderManager.engine?.setMediaExtraInfoCallback(callback) ?: -1
    }

    override fun showToastOnOtherInviteError(): LiveData<InviteOrAcceptError> {
        return inviteError
    }

    /**
     * Media types 0 and 2 mean the remote camera is on; postValue allows calls from any thread.
     */
    fun updateTargetCameraOpen(mediaType: Int) {
        targetCameraOpen.postValue(mediaType == 0 || mediaType == 2)
    }

    /**
     * The result is only logged, and a failure's code is written to a new response object that
     * nothing else uses.
     */
    open fun getRecommendUser() {
        getScope().launch {
            val response = LinkRepository.getChatEndRecommendUserList(getTargetUid())
            if (response is ServiceResponse.Success) {
                KLog.info(tag, "getChatEndRecommendUserList suc")
            } else if (response is ServiceResponse.Failure) {
                KLog.info(tag, "getChatEndRecommendUserList fail")
                VelsanorLiveplay.QueryOneToOneRecommendUsersResp().code = response.code
            }
        }
    }

    /**
     * Loads the pre-chat intimacy once: later runs return while originIntimacy is set, but a
     * fetched -1 leaves it unset, so another run will query again. intimacyValue then takes the
     * larger of its current value (0 if unset) and the fetched one.
     */
    fun getIntimacyBefore() {
        getScope().launch {
            if (originIntimacy != -1L) return@launch
            var intimacy = -1L
            val service = ServiceLocator.getService(IIMChatService::class.java)
            if (service != null) {
                val result = service.getUserIntimacy(getTargetUid(), -1L)
                if (result != null) {
                    intimacy = result
                }
            }
            originIntimacy = intimacy
            val currentIntimacy = intimacyValue.value.longOrDefault(0L)
            KLog.info(tag, "1v1trace getUserIntimacyFor1v1 $currentIntimacy $originIntimacy")
            // Example: current 80 and fetched 120 gives 120; current 150 and fetched 120 keeps
            // 150.
            intimacyValue.value = if (currentIntimacy <= originIntimacy) originIntimacy else currentIntimacy
            KLog.info(
                tag,
                "1v1trace getIntimacyBefore ${intimacyValue.value.longOrDefault(0L)} $originIntimacy"
            )
        }
    }

    /**
     * Runs on IO after two seconds, giving the server time to apply the chat's intimacy change,
     * then re-reads the target's intimacy.
     */
    fun postFetchIncreaseIntimacy() {
        GlobalScope.launch(Dispatchers.IO) {
            delay(2000L)
            val nowIntimacy = (ServiceLocator.getService(IIMChatService::class.java)
                ?.getUserIntimacy(getTargetUid(), -1L) ?: -1L).longOrDefaultValue()
            val originIntimacyValue = originIntimacy.longOrDefaultValue()
            KLog.info(
                tag,
                "1v1trace showChatEndView nowIntimacyValue $nowIntimacy originIntimacyValue $originIntimacyValue"
            )
            // Both the stored original and the new value must be known, since -1 marks a missing
            // value on either side.
            if (originIntimacyValue != -1L && nowIntimacy != -1L) {
                KLog.info(
                    tag,
                    "1v1trace originIntimacyValue: $originIntimacyValue, nowIntimacyValue:$nowIntimacy "
                )
                // Only a value that did not drop is shown. Example: original 100 and now 130 logs
                // an increase of 30 and sets 130 on the main thread.
                if (nowIntimacy >= originIntimacyValue) {
                    val increase = nowIntimacy - originIntimacyValue
                    withContext(Dispatchers.Main.immediate) {
                        intimacyValue.value = nowIntimacy
                        KLog.info(tag, "1v1trace intimacy increased $increase")
                    }
                }
            }
        }
    }

    /**
     * Runs on the main scope. With no top activity, no dialog is shown and the chat is not
     * stopped; confirming the dialog stops the chat.
     */
    fun showOtherBusyDialog() {
        getMainScope().launch {
            val activity = BasicConfig.getTopActivity()
            if (activity != null) {
                CommonDialog.Builder()
                    .setContent(ResourceUtils.getString(R.string.others_busy))
                    .setHideCancel(true)
                    .setConfirmText(ResourceUtils.getString(R.string.confirm))
                    .setConfirmListener { notifyStopChat(true) }
                    .build()
                    .show(activity)
            }
        }
    }

    /**
     * Sends a log-pull task of type 3 for the target uid. The message string carries the current
     * time, both uids and the first-frame cost.
     */
    fun triggerTargetUidReportLog(cost: Long) {
        getScope().launch {
            VelsaNorRpcService.sendMsg<VelsanorFeedback.PullFeedLogTaskResp>(getScope(), RpcRequest().apply {
                reqParam = VelsanorFeedback.PullFeedLogTaskReq().apply {
                    reportMessage = "#异常业务自动反馈#streamLongDelay_" +
                        "${System.currentTimeMillis()}_${AccountManager.getLoggedInUserId()}_${getTargetUid()}_cost:$cost"
                    reportUid = getTargetUid()
                    type = 3
                }
                functionName = "pullFeedLogTask"
                serverName = "lpfNotice"
            })
        }
    }

    /**
     * Default returns -1; subclasses that handle stream configs override it.
     */
    open fun resolveStreamConfig(config: Lpfm2ClientStreammanageSimply.StreamConfig): Int {
        return -1
    }

    /**
     * Runs the black-screen check on this data source and reports whether its result succeeded.
     */
    fun isBlackScreenCheckPassed(): Boolean {
        return BlackScreenCheckAction().actionResult(this).isSuccess
    }
}
