/*
 * Connects the app to one-to-one video calls and live rooms. It reports room, mic and link state
 * read from ZeusHelper, ZeusRoom, ThunderManager and DataSourceManager, and it handles server
 * unicasts delivered to its @MessageBinding methods through Sly. init must run first: it registers
 * this instance with Sly and starts two coroutines on the main-thread scope that observe call and
 * receiver state. Incoming call invites go from registerUnicast to RegisterUnicastAction, and
 * handleComing returns an empty string when an invite may proceed or a short reason when it may
 * not. The pending invite, the cached cost standard, the free-time LiveData and two guide flags
 * are plain fields shared by these methods.
 */
package com.duowan.voice.videochat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import auth.AccountUtil
import prefs.CommonPreferences
import com.duowan.voice.room.LiveRoomActivity
import com.duowan.voice.room.exitminimize.ExitMinimizeDataSource
import com.duowan.voice.room.share.view.RoomInviteDialog
import com.duowan.voice.share.ShareRoom
import com.duowan.voice.shortvideo.IShortVideo
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.IRobotService
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.IWatchDog
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.api.RoomFrom
import com.duowan.voice.videochat.api.VideoChatFrom
import com.duowan.voice.videochat.api.findBusinessTypeOrFallback
import com.duowan.voice.videochat.api.findBusinessType
import com.duowan.voice.videochat.api.isMatchMakingValue
import com.duowan.voice.videochat.api.is1v1VideoValue
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.event.VCCancelInviteEvent
import com.duowan.voice.videochat.facemask.FaceMaskDataSource
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.link.LinkRepository
import com.duowan.voice.videochat.media.AvChatMedia
import com.duowan.voice.videochat.minimize.IMinimizeDS
import com.duowan.voice.videochat.push.PushAction
import com.duowan.voice.videochat.robotinvite.RobotInviteService
import com.duowan.voice.videochat.utils.CallExposureWatchDog
import com.duowan.voice.zeus.LiveSdkInit
import com.duowan.voice.zeus.ThunderManager
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.manager.ChannelSdkInitializer
import com.duowan.voice.zeus.state.call.ICall
import com.duowan.voice.zeus.thunder.ZeusLogger
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.util.FloatWindowParamManager
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.CallRingConfig
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.home.event.VCInviteDialogEvent
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.share.api.ShowType
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.dorvarex.velsanor.videobeauty.IVideoBeautyService
import com.dorvarex.velsanor.videobeauty.common.BeautyItem
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.google.protobuf.nano.MessageNano
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply
import app.vip2.isCurrentUserMale
import event2.ErrorEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.KLog
import matchmaking.report.MatchmakingFailReporter
import trycatch.TryCatchUtils
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.live.component.videoeffect.render.VideoEffectConfig
import tv.athena.util.AppContext as AppRuntime
import tv.athena.util.toast.ToastCompat
import unicast.UnicastEvent
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 视频聊天
 */
abstract class AVChatService : IVideoChatService {
    /**
     * Tag for every KLog call in this class, also handed out through getLogTag.
     */
    internal val logTag = "VideoChatServiceImpl"
    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the others started here,
     * such as the two observers from callState. Launches that name no dispatcher run on the main
     * thread.
     */
    val scope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }
    /**
     * The invite unicast in progress, if any. inviteUid reads the caller uid from it, and
     * handlerVideoChatPush ignores pushes while it is set. handleComing clears it when the caller
     * cancels.
     */
    private var inviteInfo: Lpfm2ClientInterconnect.InviteUnicast? = null
    /**
     * Started through watchDogReport and exposed as an IWatchDog through callWatchDog().
     */
    private val callWatchDog: CallExposureWatchDog = CallExposureWatchDog()
    /**
     * Written only by updateHasFreeVideoTime with postValue, so a background coroutine such as the
     * one in fetchHasFreeVideoTime may update it. Observers reach it through hasFreeVideoTime().
     */
    private val hasFreeVideoTimeData: SafeLiveData<Boolean> = SafeLiveData<Boolean>()
    /**
     * Cost standard from the last successful getVideoChatCost call. A failed query leaves it
     * unchanged, and setCostStandard can replace it or set it to null.
     */
    internal var costStandard: VelsanorLiveplay.CostStandard? = null
    /**
     * Plays and stops the ring and vibration chosen in startMedia and cancelMedia.
     */
    private val media = AvChatMedia()
    /**
     * Despite its name, this is the value returned by shouldVideoMatchGuide, as set by
     * setShouldVideoMatchGuide. It starts as false.
     */
    private var videoMatchGuideShown = false
    /**
     * Value returned by shouldShowFaceMaskBackup() and set by its Boolean overload. It starts as
     * false.
     */
    private var faceMaskBackupShown = false

    /**
     * Read once on first use, so later config changes are not picked up. Falls back to
     * the empty config of [AVChatServiceCallRingConfig] when the key is absent.
     */
    val callRingConfig : CallRingConfig by lazy(AVChatServiceCallRingConfig)
    /**
     * Open so subclasses can replace it. matchMaking calls it with the call's context and a URI
     * that ends in the business type value.
     */
    open fun watchDogReport(
        uniqKey: String,
        uri: String,
        context: CoroutineContext? = null
    ) {
        callWatchDog.startWatch(uniqKey, uri, context)
    }

    override fun init() {
        checkAlwaysFinishActivities()

        Sly.register(this)
        ZeusLogger.initLogging()
        LiveSdkInit.init()
        ChannelSdkInitializer.init()
        callState()
    }

    /**
     * Returns true to block entry and false to allow it. It blocks only while this user has a live
     * room open. Example: hosting sid 100 with targetSid 100 gives false with no toast; targetSid
     * 200 or null shows the toast and gives true. When the user hosts nothing, the result is
     * always false.
     */
    override fun roomAnchorCheck(targetSid: Long?): Boolean {
        if (amIOpenLive()) {
            with(roomSid) {
                return if (targetSid != null && this == targetSid) {
                    false
                } else {
                    ToastCompat.showToastRes(com.dorvarex.velsanor.framework.R.string.room_host_tootherroom)
                    true
                }
            }
        }
        return false
    }

    /**
     * The first matching check wins: 1 when ZeusHelper reports the user on mic or as host, 2 when
     * ZeusRoom has the logged-in uid on a mic, otherwise 3. Any Throwable from these lookups is
     * logged and gives 0.
     */
    override val identity: Int get() {
        return try {
            if (ZeusHelper.isUserOnMicOrHost()) {
                1
            } else if (ZeusRoom.isUidOnMic(AccountUtil.getLoggedInUserId())) {
                2
            } else {
                3
            }
        } catch (e: Throwable) {
            KLog.error(logTag, "isInMic error")
            0
        }
    }

    override fun amIOnMicSeat(): Boolean {
        return ZeusRoom.isUidOnMic(AccountUtil.getLoggedInUserId())
    }


    /**
     * True whenever ZeusHelper reports the room mic as available. roomAnchorCheck treats that as
     * the user hosting a live room.
     */
    override fun amIOpenLive(): Boolean {
        return ZeusHelper.isRoomMicAvailable()
    }

    override fun curRoomLiveMode(): Int {
        return ZeusHelper.mediaType
    }

    override fun isLiveRoomMinimized(): Boolean {
        return ExitMinimizeDataSource.isMinimize
    }

    @MessageBinding
    fun handleVCInviteDialogEvent(event: VCInviteDialogEvent) {
        KLog.info(logTag, "handleVCInviteDialogEvent $event")
        val targetUid = event.targetUid
        if (targetUid != 0L) {
            val targetSid = event.sid
        }
    }

    /**
     * Opens the room as a non-call ChatParams. When businessType is null, it falls back to
     * LIVE_ROOM_5.
     */
    @SuppressLint("MissingPermission")
    override fun toLiveRoom(
        from: RoomFrom,
        sid: Long,
        uid: Long,
        businessType: BusinessType?
    ) {
        LiveRoomActivity.startActivity(ChatParams(false, uid, sid, businessType = businessType ?: BusinessType.LIVE_ROOM_5, roomFrom = from), false)
    }

    /**
     * Gives 0 when no invite is held or the invite has no caller entity.
     */
    override val inviteUid: Long get() {
        return inviteInfo?.caller?.entity?.uid ?: 0
    }

    /**
     * Gives 0 outside a room. roomAnchorCheck and isShareRoomEnable therefore compare with, or
     * send, 0 in that case.
     */
    @get:DebugLog
    override val roomSid: Long get() {
        if (!hasJoinRoom()) {
            return 0L
        }
        return ZeusSid.sid
    }

    /**
     * Gives an empty string when not in a room or when the room info has no channel title.
     */
    override val roomTitle: String get() {
        if (!hasJoinRoom()) {
            return ""
        }
        return ZeusRoom.roomInfo?.channelInfo?.title ?: ""
    }

    @DebugLog
    override fun hasJoinRoom(): Boolean {
        return ThunderManager.hasJoinRoom()
    }

    /**
     * Checks only the top activity, so a LiveRoomActivity covered by another screen counts as not
     * alive.
     */
    override fun isLiveRoomAlive(): Boolean {
        val bRet = BasicConfig.getTopActivity() is LiveRoomActivity
        KLog.info(logTag, "isLiveRoomAlive $bRet.")
        return bRet
    }

    /**
     * False when DataSourceManager holds no chat params or no business type.
     */
    override fun isVideo(): Boolean {
        return DataSourceManager.chatParams?.businessType?.is1v1Video() == true
    }

    /**
     * The sid is only logged; the entrance query takes no sid. On failure the caller gets
     * BusinessType.LIVE_ROOM_5's value.
     */
    override suspend fun queryRoomLiveBzType(targetSid: String): Int {
        // The suspended caller resumes once, when the launched coroutine has a business type from
        // either branch. The query runs on scope, which is on the main dispatcher unless
        // LinkRepository switches threads.
        return suspendCoroutine { continuation ->
            KLog.info(getLogTag(), "queryRoomLiveBzType sid $targetSid.")
            scope.launch {
                with(targetSid) {
                    KLog.info(logTag, "roomPreview real query live bz.")
                    val response = LinkRepository.queryOpenLiveEntrance()
                    val businessType = if (response is ServiceResponse.Success) {
                        findBusinessType(response.data.liveBzType)
                    } else (response as ServiceResponse.Failure).let {
                        KLog.error(logTag, "queryOpenLiveEntrance error. e: ${it.message}")
                        val defaultBiz = BusinessType.LIVE_ROOM_5
                        KLog.error(logTag, "roomPreview set default biz $defaultBiz")
                        defaultBiz
                    }
                    continuation.resume(businessType.value)
                }
            }
        }
    }

    /**
     * Sets or clears the held invite without logging, unlike clearInviteInfo.
     */
    fun setInviteInfo(info: Lpfm2ClientInterconnect.InviteUnicast?) {
        this.inviteInfo = info
    }

    override fun clearInviteInfo() {
        KLog.info(logTag, "clearInviteInfo $inviteInfo")
        this.inviteInfo = null
    }

    /**
     * A push is passed to PushAction only when no invite unicast is held. Otherwise it is only
     * logged.
     */
    override fun handlerVideoChatPush(data: String?, context: Context) {
        KLog.info(logTag, "1v1trace handlerVideoChatPush: ${inviteInfo == null} $data")
        if (inviteInfo == null) {
            PushAction().handleVideoChatPush(this, data, context)
        }
    }

    /**
     * A null or END link status always gives false. Otherwise this is true if the call is
     * minimized or if any live activity is a VideoChatActivity. Unlike isVideoChatActAlive, it
     * searches the whole activity list, not just the top.
     */
    override fun isIn1v1Function(): Boolean {
        val linkStatus =
            DataSourceManager.getDataSource(ILinkDS::class.java)?.getLinkStatusLiveData()?.value
        if (linkStatus == null || linkStatus == LinkStatus.END) {
            return false
        }
        val is1v1Minimize = is1v1Minimized()
        val isVideoChatActAlive = BasicConfig.getActivities().firstOrNull {
            it is VideoChatActivity
        } != null
        KLog.info(
            getLogTag(),
            "1v1trace isIn1v1Function status:$linkStatus is1v1Minimize:$is1v1Minimize isVideoChatActAlive:$isVideoChatActAlive"
        )
        return is1v1Minimize || isVideoChatActAlive
    }

    /**
     * 前台是否有视频聊天页面
     */
    override fun isVideoChatActAlive(): Boolean {
        val bRet = BasicConfig.getTopActivity() is VideoChatActivity
        KLog.info(logTag, "isVideoChatActAlive $bRet.")
        return bRet
    }

    /**
     * False when no minimize data source is registered.
     */
    override fun is1v1Minimized() = DataSourceManager.getDataSource(IMinimizeDS::class.java)?.isMinimize ?: false

    /**
     * Does nothing when no minimize data source is registered.
     */
    override fun close1v1Link() {
        DataSourceManager.getDataSource(IMinimizeDS::class.java)?.closeLinkWhenInMinimizeByOuter()
    }

    /**
     * Reads the ZeusRoom link status, not the 1v1 link data source used by isIn1v1Function.
     */
    override fun isInLiveRoom(): Boolean {
        val status = ZeusRoom.linkStatusLiveData.value
        if (status != null && status == LinkStatus.LIVING) {
            return true
        }
        return false
    }

    /**
     * Gives PRE when there is no link data source or no value, so callers cannot tell "no link"
     * apart from a link in PRE.
     */
    override fun currentLinkStatus() : LinkStatus {
        return DataSourceManager.getDataSource(ILinkDS::class.java)?.getLinkStatusLiveData()?.value
            ?: LinkStatus.PRE
    }

    /**
     * Any ErrorEvent, whatever it holds, leads to the full logout cleanup.
     */
    @MessageBinding
    fun onKickOutEvent(event: ErrorEvent) {
        onUserLogout()
    }

    /**
     * An exception from DataSourceManager.destroy is logged and swallowed, so the caller's logout
     * flow goes on.
     */
    override fun onUserLogout() {
        TryCatchUtils.tryCatch({
            DataSourceManager.destroy()
        }) {
            KLog.error(getLogTag(), "onUserLogout closeLink${it.message}")
        }
    }

    override fun showShareDialog(activity: Activity, url: String,
                                 title: String, imageUrl: String,
                                 channel: String, sceneId: Int, description: String,
                                 schemeUri: String, showType: String, isCheckCert: Boolean,
                                 isHiddenAvatar: Boolean, ktvPkRecordDate: Long, platId: Int, linkDesc: String) {
        // TextUtils.equals is case-sensitive. Only the exact enum name of ShowType.LINK picks
        // LINK; any other text, including an empty string or a different case, picks IMAGE.
        ShareRoom().showShareDialog(activity, url, title, imageUrl, channel, sceneId, description, schemeUri,
            if(TextUtils.equals(showType, ShowType.LINK.name)){
                ShowType.LINK
            } else {
                ShowType.IMAGE
            },
            isCheckCert, isHiddenAvatar, ktvPkRecordDate, platId, linkDesc)
    }

    /**
     * Two unicasts are handled here and all others are ignored. The interconnect invite needs only
     * a login. The room invite also needs the event uid to match the logged-in user.
     */
    @MessageBinding(scheduler = 1)
    fun registerUnicast(event: UnicastEvent) {
        when {
            AccountUtil.isLoggedIn()
                    && "lpfm2Interconnect" == event.serverName && "inviteInterconnectUnicast" == event.funcName -> {
                val payload = event.data
                TryCatchUtils.tryCatch({
                    KLog.info(logTag, "receive inviteInterconnectUnicast")
                    // Any exception while handling the invite is caught and logged, so one bad
                    // payload does not reach the event dispatcher.
                    RegisterUnicastAction(payload, this).invoke()
                }) {
                    KLog.info(getLogTag(), "1v1trace error: ${it.message}")
                }
            }
            AccountUtil.isLoggedIn() && AccountUtil.getLoggedInUserId() == event.uid
                    && "livePlay" == event.serverName && "inviteEnterRoomUnicast" == event.funcName
            -> {
                val inviteEnterRoomUnicast = VelsanorLiveplay.InviteEnterRoomUnicast.parseFrom(event.data)
                KLog.info(logTag, "showRoomInviteDialog $inviteEnterRoomUnicast")
                // With no top activity that is still alive, no dialog is shown. Each check below
                // leaves the let block early, in order: a 1v1 call in progress, the IM detail
                // page, the wallet page, the income page, then a web view.
                BasicConfig.getNotDestroyedTopActivity()?.let { topActivity ->
                    KLog.info(getLogTag(), "NotDestroyedTopActivity $topActivity")
                    // Goes through ServiceLocator instead of calling this instance directly. A
                    // missing service gives null, which is then passed to isTrue.
                    val isIn1v1Function = ServiceLocator
                        .getService(IVideoChatService::class.java)?.isIn1v1Function()
                    if (isIn1v1Function.isTrue) {
                        KLog.info(getLogTag(), "1v1trace 1v1进行中，不弹邀请进房弹窗")
                        return@let
                    }
                    val isOnIMPage = ServiceLocator
                        .getService(IIMChatService::class.java)?.isOnIMPage()
                    if (isOnIMPage.isTrue) {
                        KLog.info(getLogTag(), "1v1trace im详情页，不弹邀请进房弹窗")
                        return@let
                    }
                    val isInWalletActivity = ServiceLocator
                        .getService(IPayUIService::class.java)?.isInWalletActivity()
                    if (isInWalletActivity.isTrue) {
                        KLog.info(getLogTag(), "1v1trace 钱包页面，不弹邀请进房弹窗")
                        return@let
                    }
                    val isInIncomeActivity = ServiceLocator
                        .getService(IPayUIService::class.java)?.isInIncomeActivity()
                    if (isInIncomeActivity.isTrue) {
                        KLog.info(getLogTag(), "1v1trace 收益页面，不弹邀请进房弹窗")
                        return@let
                    }

                    val isInWebView = ServiceLocator
                        .getService(IWebViewService::class.java)?.isInWebView()
                    if (isInWebView.isTrue) {
                        KLog.info(getLogTag(), "1v1trace H5页面，不弹邀请进房弹窗")
                        return@let
                    }
                    when {
                        // The dialog appears only when the user has not joined a room; otherwise
                        // the suppression is logged.
                        !hasJoinRoom() && !hasJoinRoom() -> {
                            if (inviteEnterRoomUnicast != null) {
                                // Puts the unicast's room name into the invite text resource.
                                val content =
                                    AppRuntime.sAppContext.getString(
                                        com.dorvarex.velsanor.framework.R.string.room_invite_dialog_content,
                                        inviteEnterRoomUnicast.roomName
                                    )
                                val roomInviteDialog = RoomInviteDialog()
                                // The fourth argument is true when the inviter's gender field
                                // equals 0. If setInviteData returns null, nothing is shown.
                                roomInviteDialog.setInviteData(
                                    inviteEnterRoomUnicast.inviter.uid,
                                    inviteEnterRoomUnicast.inviter.avatarUrl,
                                    inviteEnterRoomUnicast.inviter.nickName,
                                    inviteEnterRoomUnicast.inviter.gender == 0,
                                    inviteEnterRoomUnicast.inviter.age,
                                    content,
                                    inviteEnterRoomUnicast.sid
                                )?.show(topActivity)
                            }
                        }
                        else ->
                            KLog.info(
                                getLogTag(),
                                "1v1trace 在房间中，不弹邀请进房弹窗"
                            )
                    }
                }
            }
        }
    }

    /**
     * An empty string means the invite may go on; any other value is a reason to drop it. The
     * checks run in this order: login, caller cancel, already in a 1v1 call, in a payment, then
     * the charging list is showing.
     */
    internal fun handleComing(info: Lpfm2ClientInterconnect.InviteUnicast): String {
        if (!AccountUtil.isLoggedIn()) {
            KLog.info(logTag, "1v1trace receiveInviteUnicast 未登录 return")
            return "notLogin"
        }
        // On cancel, the float window, the held invite and the call UI are torn down first. The
        // toast is skipped when a charging list is on screen, but "hangup" is still returned.
        if (info.cancel) {
            KLog.info(logTag, "1v1trace receiveInviteUnicast 拨打方取消")
            FloatWindowParamManager.removeFloatView()
            clearInviteInfo()
            Sly.post(VCCancelInviteEvent(true, info.caller.entity.uid, false, ICall.Reason.Cancel()))
            val isShowingChargingList = ServiceLocator
                .getService(IPayUIService::class.java)?.isShowingChargingList()
            if (isShowingChargingList.isTrue) {
                return "hangup"
            }
            // A matchmaking business type shown to a male user gets the first cutoff text; every
            // other case gets the second.
            if (info.bizType.isMatchMakingValue() && isCurrentUserMale()) {
                ToastUtil.showShortToast(
                    ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.call_other_cutoff)
                )
            } else {
                ToastUtil.showShortToast(ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.call_othercutoff))
            }
            return "hangup"
        }
        val linkStatus =
            DataSourceManager.getDataSource(ILinkDS::class.java)?.getLinkStatusLiveData()?.value
        // Only the PRE status is checked here. Any other status, including null, moves on to the
        // payment checks.
        if (linkStatus == LinkStatus.PRE) {
            val is1v1Minimize = is1v1Minimized()
            val isVideoChatActAlive = isVideoChatActAlive()
            if (is1v1Minimize) {
                KLog.info(
                    logTag,
                    "1v1trace receiveInviteUnicast 在拨打或者接听，且最小化了，不处理邀请单播"
                )
                return "in 1v1"
            } else if (isVideoChatActAlive) {
                KLog.info(
                    logTag,
                    "1v1trace receiveInviteUnicast 在拨打或者接听页面，不处理邀请单播."
                )
                return "in 1v1"
            }
        }
        // Holds the pay UI service, not a link status. When that service is absent, this check
        // passes.
        val  linkStatus2 = ServiceLocator
            .getService(IPayUIService::class.java)
        if (linkStatus2?.isInPayProcess().isTrue) {
            KLog.info(logTag, "1v1trace 充值过程中，不处理邀请")
            return "in charging"
        }

        val isShowingPayList = ServiceLocator
            .getService(IPayUIService::class.java)?.isShowingChargingList()
        // While a charging list is showing, the invite is dropped and reported. The seventh
        // argument is "2" when the business type resolves to a 1v1 video type, and "1" otherwise.
        // An unknown bizType falls back to VIDEO_1V1, so it reports "2". A null caller uid or name
        // becomes the text "null".
        if (isShowingPayList.isTrue) {
            KLog.info(logTag, "1v1trace 正在展示充值档位，不处理邀请")
            val wellato = ServiceLocator.getService(IWellato::class.java)
            wellato?.sendEvent(
                "12004",
                "1003",
                info.caller?.entity?.uid.toString(),
                info.caller?.entity?.name.toString(),
                "",
                "",
                if (info.bizType.findBusinessTypeOrFallback { BusinessType.VIDEO_1V1 }.is1v1Video()) "2" else "1",
                info.bizType.findBusinessTypeOrFallback { BusinessType.VIDEO_1V1 }.value.toString(),
                "2",
                "2"
            )
            return "in charging list"
        }
        // Every check has passed, so the invite may be shown.
        return ""

    }

    /**
     * Ring used for quick-match calls, taken from the lazily read ring config.
     */
    override val mP3Phone: String get() {
        return callRingConfig.qvmRing
    }

    /**
     * The caller gets the call ring and call vibration; the answerer gets the answer ring and
     * answer vibration. Both come from the same config read once.
     */
    override fun startMedia(callRingId: Long, isCaller: Boolean) {
        media.startMedia(
            if (isCaller) callRingConfig.callRing else callRingConfig.answerRing,
            callRingId,
            if (isCaller) callRingConfig.callVibrate else callRingConfig.answerVibrate
        )
    }

    override fun cancelMedia() {
        media.stopMedia()
    }

    /**
     * Always returns the one RobotInviteService object.
     */
    override fun robotService(): IRobotService = RobotInviteService

    override fun getOne2oneUserAccountBalance(callback: (VelsanorLiveplay.QueryOne2oneUserAccountBalanceResp) -> Unit) {
        LinkRepository.queryOne2oneUserAccountBalance(callback)
    }

    /**
     * The business type is always VIDEO_1V1. Both results are moved to the main thread. A success
     * updates the cached costStandard before the callback runs. A failure gives the callback an
     * empty CostStandard and keeps the old cache.
     */
    override fun getVideoChatCost(targetUid: Long, callback: ((VelsanorLiveplay.CostStandard) -> Unit)?) {
        LinkRepository.getCostStandard(targetUid, BusinessType.VIDEO_1V1, object : IDataCallback<VelsanorLiveplay.CostStandard> {
            override fun onDataLoaded(result: VelsanorLiveplay.CostStandard) {
                scope.launch(Dispatchers.Main.immediate) {
                    KLog.info(logTag, "queryCostStandard success.")
                    costStandard = result
                    callback?.invoke(result)
                }
            }

            override fun onDataNotAvailable(code: Int, desc: String) {
                scope.launch(Dispatchers.Main.immediate) {
                    KLog.info(logTag, "queryCostStandard error.")
                    callback?.invoke(VelsanorLiveplay.CostStandard())
                }
            }
        })
    }

    /**
     * Returns the cached value, which is null until a query succeeds or setCostStandard is called.
     */
    fun getCostStandard(): VelsanorLiveplay.CostStandard? {
        return costStandard
    }

    fun setCostStandard(standard: VelsanorLiveplay.CostStandard?) {
        costStandard = standard
    }

    /**
     * Each attempt that fails waits 3 seconds, even the third, before the loop ends. Example: a
     * success on the second try stops with totalTryCount 1, which is below 3, so the flag is
     * saved. Three failures leave the count at 3 and return without the flag, so the next call
     * tries again.
     */
    override fun reportVideoCodecType() {
        scope.launch {
            val common = CommonPreferences.getOrCreate()
            // If CommonPreferences.getOrCreate() is null, this check does not stop the report, and the
            // putBoolean below has no effect.
            if (common?.getBoolean("reported_h265", false) == true) {
                return@launch
            }

            val reportVideoTypeAttempts = 3//重试3次
            var totalTryCount = 0
            while (totalTryCount < reportVideoTypeAttempts) {
                val callbackResponse = VelsaNorRpcService.sendMsg<Lpfm2ClientStreammanageSimply.ReportVideoCodecTypeResp>(RpcRequest().apply {
                    functionName = "reportVideoCodecType"
                    serverName = "lpfm2StreamManageSimply"
                    reqParam = Lpfm2ClientStreammanageSimply.ReportVideoCodecTypeReq().apply {
                        // Reports false when no IShortVideo service is registered.
                        isSupport = ServiceLocator.getService(IShortVideo::class.java)?.isSupport265Decode() ?: false
                    }
                })

                if (callbackResponse.isSuccess) {
                    break
                }

                delay(3000)
                totalTryCount++
            }

            if (totalTryCount >= reportVideoTypeAttempts) {
                return@launch
            }

            KLog.info(getLogTag(), "reportVideoCodecType reported_h265")
            CommonPreferences.getOrCreate()?.putBoolean("reported_h265", true)
        }
    }

    override fun shouldShowFaceMaskBackup(): Boolean = faceMaskBackupShown

    override fun callWatchDog(): IWatchDog = callWatchDog

    /**
     * Gives 0 when DataSourceManager holds no chat params.
     */
    override val targetUid: Long get() = DataSourceManager.chatParams?.targetUid ?: 0L

    /**
     * Clears any loading view on the top activity before opening the call screen. The result is
     * whatever VideoChatActivity.start returns.
     */
    override fun toVideoChatActivity(params: ChatParams): Boolean {
        BasicConfig.getNotDestroyedTopActivity()?.let {
            hideLoading(it)
        }
        KLog.info(logTag, "new 1v1 start toVideoChatActivity")
        return VideoChatActivity.start(params)
    }

    /**
     * Reads DataSourceManager's chat params; false when they or their business type are missing.
     */
    override fun isKtvRoom(): Boolean = DataSourceManager.chatParams?.businessType?.isKtvRoom().isTrue

    override val roomLiveMode: Int get() = ZeusHelper.mediaType

    /**
     * Reads ZeusRoom's chat params, not those in DataSourceManager, and gives -1 when they are
     * missing.
     */
    override val currentLiveBzType: Int get() = ZeusRoom.chatParams?.businessType?.value ?: -1

    /**
     * Passes 0L in the fifth position and forwards everything else unchanged.
     */
    override fun start1v1WithUid(
        targetUid: Long,
        from: VideoChatFrom,
        type: BusinessType,
        playType: Int?,
        realIndentifyCallback: ((Boolean) -> Unit)?
    ) {
        start1v1WithUid(targetUid, from, type, playType, 0L, realIndentifyCallback)
    }

    /**
     * Wraps the current room info in a new LiveRoomInfoV2, or gives null when ZeusRoom has none.
     */
    override val roomInfoV2: Lpfm2ClientLiveroom.LiveRoomInfoV2? get() = ZeusRoom.roomInfo?.let { Lpfm2ClientLiveroom.LiveRoomInfoV2().apply { roomInfo = it } }

    override fun isVideoChatActivity(activity: FragmentActivity): Boolean = activity is VideoChatActivity

    /**
     * Runs the request on IO using the current roomSid, which is 0 outside a room, and calls back
     * on the main thread. A failure gives an empty InviteEnterRoomResp. Only Success and Failure
     * responses lead to a callback.
     */
    override fun isShareRoomEnable(inviteeUid: Long, callback: ((VelsanorLiveplay.InviteEnterRoomResp) -> Unit)?) {
        scope.launch(Dispatchers.IO) {
            val roomSid = this@AVChatService.roomSid
            val response = LinkRepository.inviteEnterRoom(inviteeUid, roomSid)
            if (response is ServiceResponse.Success) {
                KLog.info(getLogTag(), "isShareRoomEnable suc")
                withContext(Dispatchers.Main) {
                    callback?.invoke(response.data)
                }
            } else if (response is ServiceResponse.Failure) {
                KLog.info(getLogTag(), "isShareRoomEnable fail")
                withContext(Dispatchers.Main) {
                    callback?.invoke(VelsanorLiveplay.InviteEnterRoomResp())
                }
            }
        }
    }

    /**
     * Same pattern as isShareRoomEnable: a failure gives an empty QueryOpenLiveEntranceResp on the
     * main thread.
     */
    override fun queryOpenLiveEntrance(callback: (VelsanorLiveplay.QueryOpenLiveEntranceResp) -> Unit) {
        scope.launch(Dispatchers.IO) {
            val response = LinkRepository.queryOpenLiveEntrance()
            if (response is ServiceResponse.Success) {
                KLog.info(getLogTag(), "queryOpenLiveEntrance suc")
                withContext(Dispatchers.Main) {
                    callback(response.data)
                }
            } else if (response is ServiceResponse.Failure) {
                KLog.info(getLogTag(), "queryOpenLiveEntrance fail")
                withContext(Dispatchers.Main) {
                    callback(VelsanorLiveplay.QueryOpenLiveEntranceResp())
                }
            }
        }
    }

    /**
     * Builds a caller-side quick-match call with no room (sid 0). The unicast's choice flag,
     * nickname, avatar and age go into extendInfo as strings. It always returns success with an
     * empty string once the start call returns.
     */
    override fun showQvmChoiceCallerDialog(cast: VideoMatch.MatchSuccessUnicast): Result<String> {
        val params = ChatParams(
            isCall = true,
            targetUid = cast.uid,
            sid = 0L,
            from = VideoChatFrom.INVITE_FROM_MATCH_QUICK_DIALOG,
            businessType = BusinessType.LIVE_QUICK_MATCH_TYPE,
            matchId = cast.matchId,
            extendInfo = HashMap<String, String>().apply {
                this["activeChoice"] = cast.activeChoice.toString()
                this["nickname"] = cast.nickname
                this["avatar"] = cast.avatar
                this["age"] = cast.age.toString()
            }
        )

        start1v1WithUid(params)
        return Result.success("")
    }

    /**
     * Decides from a raw business type value, unlike the no-argument isVideo, which reads the
     * current chat params.
     */
    override fun isVideo(businessType: Int): Boolean = businessType.is1v1VideoValue()

    override fun setShouldVideoMatchGuide(should: Boolean) {
        KLog.info(logTag, "setShouldVideoMatchGuide should $should.")
        videoMatchGuideShown = should
    }

    override fun shouldVideoMatchGuide(): Boolean = videoMatchGuideShown

    override fun startPreview(viewGroup: ViewGroup, config: VideoEffectConfig?) {
        ThunderManager.startPreview(viewGroup, true, config)
    }

    override fun stopPreview(isSwitchCamera: Boolean) {
        ThunderManager.stopPreview(isSwitchCamera)
    }

    /**
     * Only male users query the server. Everyone else is set to false at once. A null result
     * counts as false. The update goes through the IVideoChatService from ServiceLocator, and its
     * postValue is what makes the call from the IO coroutine work.
     */
    override fun fetchHasFreeVideoTime(targetUid: Long?) {
        if (isCurrentUserMale()) {
            scope.launch(Dispatchers.IO) {
                val hasFree = LinkRepository.checkHasFreeVideoChat(targetUid) ?: false
                ServiceLocator.getService(IVideoChatService::class.java)?.updateHasFreeVideoTime(hasFree)
            }
        } else {
            updateHasFreeVideoTime(false)
        }
    }

    /**
     * Starts both sticker downloads and returns; each one is skipped when its config is missing.
     */
    override fun preloadVideoEffectData() {
        preloadDefaultSticker()
        preloadFaceMaskSticker()
        KLog.info(logTag, "funmet has no video effect preload.")
    }

    override fun updateHasFreeVideoTime(has: Boolean) {
        KLog.info(logTag, "updateHasFreeVideoTime has = $has.")
        hasFreeVideoTimeData.postValue(has)
    }

    override fun hasFreeVideoTime(): SafeLiveData<Boolean> = hasFreeVideoTimeData

    /**
     * Nothing happens when the default sticker config is missing. The name, url and md5 come from
     * that config object.
     */
    private fun preloadDefaultSticker() {
        val beautyItem = AppConfigV2.getObject(AppConfigKey.DEFAULT_STICKER_CONFIG, BeautyItem::class.java)
        beautyItem?.let {
            val defaultStickerUrl = beautyItem.url
            KLog.info(getLogTag(), "preloadDefaultSticker with url = $defaultStickerUrl.")
            ServiceLocator.getService(IVideoBeautyService::class.java)?.let {
                it.stickerApi?.downloadSticker(0, beautyItem.name, beautyItem.url, "", beautyItem.md5)
            }
        }
    }

    /**
     * Logs every UnicastEvent, but acts only on the robot match success unicast from livePlay.
     */
    @MessageBinding
    fun handleRobotInviteEvent(event: UnicastEvent) {
        KLog.info(logTag, "handleRobotInviteEvent $event")
        val serviceName = event.serverName
        val functionName = event.funcName
        if (serviceName == "livePlay" && functionName == "robotMatchSuccessUnicast") {
            val data = runCatching {
                // If the payload cannot be parsed, an empty message is used. The robot handler
                // still runs, and the ack carries that empty message's default matchId and
                // matchType.
                MessageNano.mergeFrom(VideoMatch.RobotMatchSuccessUnicast::class.java.newInstance(), event.data)
            }.getOrNull() ?: VideoMatch.RobotMatchSuccessUnicast::class.java.newInstance()

            RobotInviteService.handleRobotInvite(data)
            sendMatchUnicastAck(matchId = data.matchId,matchType = data.matchType)
        }
    }

    /**
     * The ack is sent before the background check, so a match dropped because the app is in the
     * background is still acknowledged.
     */
    @MessageBinding
    fun matchMaking(event: UnicastEvent) {
        val serviceName = event.serverName
        val functionName = event.funcName
        if (serviceName == "livePlay" && functionName == "matchmakingSuccessUnicast") {
            val data = runCatching {
                MessageNano.mergeFrom(VideoMatch.MatchmakingSuccessUnicast::class.java.newInstance(), event.data)
            }.getOrNull() ?: VideoMatch.MatchmakingSuccessUnicast::class.java.newInstance()

            sendMatchUnicastAck(matchId = data.matchId, matchType = data.matchType)
            if (BasicConfig.isBackground) {
                KLog.info(logTag, "isBackground:")
                // In the background no call starts; the failure is reported with the reason
                // "background".
                MatchmakingFailReporter().reportMatchmakingFail(0, "background", data.toUid, data.matchId)
            } else {
                KLog.info(logTag, "matchMaking $data")
                val params = ChatParams(
                    isCall = true,
                    targetUid = data.toUid,
                    sid = 0L,
                    from = VideoChatFrom.INVITE_FROM_MATCH_MAKING,
                    businessType = BusinessType.VIDEO_MATCH_MAKING_TYPE,
                    playType = 0,
                    extendInfo = HashMap<String, String>().apply {
                        this["nickname"] = data.nickname
                        this["avatar"] = data.avatar
                        // Values above 1000 are divided by 1000 and others are kept. Example:
                        // 15000 gives "15", 30 gives "30", and exactly 1000 stays "1000".
                        this["timeout"] = (if (data.timeout > 1000) (data.timeout / 1000) else data.timeout).toString()
                        this["gender"] = data.gender.toString()
                        this["age"] = data.age.toString()
                        // ext is added last, so its entries replace any built-in key of the same
                        // name, such as nickname or age.
                        data.ext?.let {
                            this.putAll(it)
                        }
                    }
                )

                ServiceLocator
                    .getService(IVideoChatService::class.java)?.start1v1WithUid(params)

                // The watchdog key is the call's context, and the URI is the CALLER_STATE uri plus
                // "_" and the matchmaking business value.
                watchDogReport(
                    params.context,
                    ReportCodeURI.CALLER_STATE.uri + "_" + BusinessType.VIDEO_MATCH_MAKING_TYPE.value
                )
            }
        }
    }

    /**
     * The notice is dropped while a payment is in progress or a charging list is showing.
     * Otherwise it is shown on the top activity's UI thread, and is skipped when no such activity
     * exists.
     */
    @MessageBinding
    fun onPayphoneNoticeUnicast(event: UnicastEvent) {
        if ("payphoneNoticeUnicast" == event.funcName &&
            "lpfExtbzPayphone" == event.serverName) {
            val unicast = LpfExtbzPayphone.PayphoneNoticeUnicast.parseFrom(event.data)
            unicast?.let {
                KLog.info(getLogTag(), "payphoneNoticeUnicast content ${unicast.content}, durationSeconds ${unicast.durationSeconds}, extProps ${unicast.extProps}.")
                val isInPayProcess = ServiceLocator.getService(IPayUIService::class.java)?.isInPayProcess().isTrue
                if (isInPayProcess) {
                    KLog.info(getLogTag(), "isInPayProcess")
                } else {
                    val isShowingChargingList = ServiceLocator.getService(IPayUIService::class.java)?.isShowingChargingList().isTrue
                    if (isShowingChargingList) {
                        KLog.info(getLogTag(), "isShowingChargingList")
                    } else {
                        BasicConfig.getNotDestroyedTopActivity()?.runOnUiThread {
                            showPayphoneNotice(unicast)
                        }
                    }
                }
            }
        }
    }

    fun getLogTag(): String = logTag

    /**
     * Nothing happens when the common config is missing. A null md5 is passed as an empty string.
     */
    override fun preloadFaceMaskSticker() {
        val backupConfig = AppConfigV2.getObject(AppConfigKey.VIDEO_CHAT_COMMON_CONFIG, FaceMaskDataSource.VideoChatConfig::class.java)
        backupConfig?.let {
            val url = it.faceMaskStickerUrl
            KLog.info(getLogTag(), "preloadFaceMaskSticker with url = $url.")
            ServiceLocator.getService(IVideoBeautyService::class.java)?.let {
                it.stickerApi?.downloadSticker(0, "play_type_face_mask_sticker", url, "",
                    backupConfig.md5 ?: "")
            }
        }
    }

    override fun shouldShowFaceMaskBackup(should: Boolean) {
        faceMaskBackupShown = should
    }

    override fun isRobotVideoType(): Boolean {
        return DataSourceManager.chatParams?.businessType?.isRobotVideo().isTrueBoolean
    }

    /**
     * Reads the developer option that destroys each activity as soon as the user leaves it; a
     * missing value counts as 0. This only logs when the option is on.
     */
    private fun checkAlwaysFinishActivities() {
        if (Settings.Global.getInt(BasicConfig.getAppContext().contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) == 1) {
            KLog.info(logTag, "开启了不保留活动")
        }
    }

    /**
     * Each observer gets its own coroutine so they suspend on their own. The scope's SupervisorJob
     * keeps a failure in one from cancelling the other.
     */
    private fun callState() {
        scope.launch {
            observeCallState()
        }
        scope.launch {
            observeReceiverState()
        }
    }

    /**
     * Only a BaseActivity has a loading view to hide. Any exception is printed and swallowed, so
     * toVideoChatActivity still goes on to start the call screen.
     */
    open fun hideLoading(context: Context) {
        KLog.info(logTag, "hideLoading $context")
        try {
            if (context is BaseActivity) {
                context.hideLoading()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the ack with the match ids from the unicast, logging the built request on the way. The
     * reply goes to AVChatServiceMatchCallback.
     */
    private fun sendMatchUnicastAck(matchId: String, matchType: Int) {
        val req = VideoMatch.MatchUnicastAckReq().apply {
            this.matchId = matchId
            this.matchType = matchType
        }
        VelsaNorRpcService.sendRequest(RpcRequest().apply {
            this.functionName = "matchUnicastAck"
            this.serverName = "livePlay"
            this.reqParam = req
        }.also {
            KLog.info(
                getLogTag(),
                "mFunctionName: ${it.functionName} mServerName: ${it.serverName} mReqParam: ${it.reqParam}"
            )
        }, AVChatServiceMatchCallback())
    }

    companion object {

        /**
         * No toast appears in teenager mode. Otherwise the notice text is shown as a long toast.
         */
        private fun showPayphoneNotice(payphoneNoticeUnicast: LpfExtbzPayphone.PayphoneNoticeUnicast) {
            val isInTeenagerMode = ServiceLocator.getService(ITeenagerService::class.java)?.isTeenagerMode().isTrue
            if (!isInTeenagerMode) {
                ToastUtil.showToast(payphoneNoticeUnicast.content, Toast.LENGTH_LONG)
            }
        }
    }
}
