/*
 * Runs the robot-match invite flow for video chat. When a match unicast carries a video URL, the
 * URL is recorded in a shared pending set and a partial download starts through IShortVideo. The
 * invite is shown once, when the buffered fraction reaches the configured ratio, when playback
 * starts, or when the download fails. Showing the invite either auto-accepts, which sends a
 * break-ice action and simulates an incoming call, or enqueues a dialog. The service also queries
 * robot authorization, exposes it as a StateFlow and may show an authorization dialog. Network
 * work is handed to same-named top-level functions in this package, launched on a shared IO scope.
 */
package com.duowan.voice.videochat.robotinvite

import android.os.Bundle
import android.text.TextUtils
import app.log2.Log2
import app.scene.GlobalScene
import app.scene.HomeScene
import app.shield.FuncShieldManager
import app.vip2.isCurrentUserMale
import com.duowan.voice.shortvideo.IShortVideo
import com.duowan.voice.shortvideo.PrepareVideoInfo
import com.duowan.voice.shortvideo.VideoPlaybackCallback
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IRobotService
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.event.VCInviteExtendData
import com.duowan.voice.videochat.robotinvite.view.RobotAuthDialog
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.velsanor.proto.svc.liveplay.nano.BreakIceProcessReq
import com.dorvarex.velsanor.avchat.IAVChatStore
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.funcshield.ShieldConst
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DispatchersUtil
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.norvino.feedback.IFeedback
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply
import com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import service.Axis
import storage.getCacheDir
import tv.athena.util.AppContext
import java.io.File
import java.util.concurrent.atomic.AtomicReference

object RobotInviteService : IRobotService {

    private const val TAG = "RobotInviteService"

    /**
     * URLs whose invite is still pending. downloadVideo adds a URL and showRobotInviteStyle
     * removes it. Whichever listener callback reaches showRobotInviteStyle first shows the invite,
     * and later calls for the same URL are ignored.
     */
    private val shownVideoUrls = HashSet<String>()

    /**
     * This single value is shared by all downloads. If two downloads overlap, the elapsed time is
     * measured from the most recent markDownloadStart.
     */
    private var downloadStartTime = 0L

    /**
     * Caches the preload ratio. A value of 0 means the config has not been read yet, or it
     * resolved to 0.
     */
    private var preloadRatio = 0f

    /**
     * The SupervisorJob keeps one failed child coroutine from cancelling the scope, so later
     * launches still run.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    internal val matchmakingScenes : MutableList<VideoMatch.MatchmakingSceneConfig> = mutableListOf()

    /**
     * Scans the list in order and returns the first config whose scene matches, or null. For
     * example, with scenes 1 and 3, asking for scene 2 returns null.
     */
    override fun getMatchmakingScene(scene : Int) : VideoMatch.MatchmakingSceneConfig? {
        matchmakingScenes.forEach {
            if (it.scene == scene) {
                return it
            }
        }
        return null
    }

    override fun doMatchmakingByScene(femaleUid: Long, businessType : Int) {
        Log2.info(TAG, "doMatchmakingByScene:$businessType, femaleUid:$femaleUid")
        // If the service, the info or its value is missing, the status is -1, and the guard below
        // lets the call through.
        val linkStatus = Axis.getService(IAVChatStore::class.java)?.avChatInfo()?.value?.linkStatus ?: -1
        // Any positive status other than END's ordinal blocks matchmaking. Statuses of 0 or below,
        // and END, proceed.
        if (linkStatus > 0 && linkStatus != LinkStatus.END.ordinal) {
            Log2.info(TAG, "doMatchmakingByScene: live or pre")
            return
        }

        scope.launch {
            com.duowan.voice.videochat.robotinvite.doMatchmakingByScene(femaleUid, businessType)
        }
    }

    override fun getMatchmakingSceneConfig() {
        val userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()

        // Only gender 1 loads the config. A null user info also returns early here.
        if (userInfo?.gender != 1) {
            return
        }

        scope.launch {
            com.duowan.voice.videochat.robotinvite.getMatchmakingSceneConfig()
        }
    }

    fun getTag() = TAG

    internal val authorizationState = MutableStateFlow<Boolean>(false)

    private val authorizationToast = AtomicReference<String>("")

    override fun robotAuthorizationState(): StateFlow<Boolean> = authorizationState

    override suspend fun queryAuthorization() {
        // Male users get false without any RPC.
        if (isCurrentUserMale()) {
            authorizationState.emit(false)
            return
        }
        val rpcRequest = RpcRequest()
        rpcRequest.setFunctionName("robotMatchAuthorize")
        rpcRequest.setServerName("livePlay")
        rpcRequest.setReqParam(VideoMatch.RobotMatchAuthorizeReq())
        val sr = VelsaNorRpcService.sendMsg<VideoMatch.RobotMatchAuthorizeResp>(rpcRequest)

        // If there is no response message, a default-constructed response is used. Its false
        // booleans make the state false.
        val resp = sr.data?.message ?: VideoMatch.RobotMatchAuthorizeResp()
        val shield = FuncShieldManager.shouldShield(
            ShieldConst.Companion.PersonalTab.ROBOT_AUTH.function,
            ShieldConst.Companion.MODULE.PERSONAL_TAB.module
        )
        // The state is true only when the call succeeded, permission is not yet granted, the
        // switch is on and the function is not shielded. For example, permissionStatus false,
        // authorizedSwitch true and shield false give true, and the dialog is shown.
        val state = sr.isSuccess && !resp.permissionStatus && resp.authorizedSwitch && !shield
        Log2.info(getTag(), "queryAuthorization:${resp.permissionStatus} ${resp.authorizedSwitch} shield:$shield")
        authorizationState.emit(state)
        if (state) {
            // The toast must be stored before showAuthorizationDialog runs, because that method
            // copies it into the dialog bundle.
            authorizationToast.getAndSet(resp.toast)

            showAuthorizationDialog(false)
        }
    }

    override fun showAuthorizationDialog(useQueue: Boolean) {
        // The bundle copies the toast's current value when the task is built, so later toast
        // updates do not reach this task.
        val task = DialogTask.Builder()
            .setDialogClass(RobotAuthDialog::class.java)
            .setScene(GlobalScene::class.java)
            .setPriority(Priority.NORMAL)
            .setBundle(
                Bundle().apply {
                    putString("content", authorizationToast.get())
                }
            )
            .build()
        // A fresh MainScope is created for each call, so the suspend helper runs on the main
        // dispatcher.
        MainScope().launch {
            com.duowan.voice.videochat.robotinvite.showAuthorizationDialog(useQueue, task)
        }
    }


    fun robotAuthorization(authPermission: Boolean = true) {
        scope.launch {
            com.duowan.voice.videochat.robotinvite.robotAuthorization(authPermission)
        }
    }

    /**
     * Action code 4.
     */
    fun cancelBreakIce(matchId: String, femaleUid: Long) {
        sendBreakIceProcess(matchId, femaleUid, 4)
    }

    /**
     * Action code 2.
     */
    fun rejectBreakIce(matchId: String, femaleUid: Long) {
        sendBreakIceProcess(matchId, femaleUid, 2)
    }

    /**
     * A null unicast gives an empty matchId and uid 0. In debuggable builds the empty matchId
     * makes sendBreakIceProcess throw before the call is simulated.
     */
    fun acceptRobotInvite(unicast: VideoMatch.RobotMatchSuccessUnicast?) {
        val matchId = unicast?.matchId ?: ""
        val femaleUid = unicast?.user?.uid ?: 0L
        sendBreakIceProcess(matchId, femaleUid, 0)
        simulateCallComing(unicast)
    }

    /**
     * Action code 3.
     */
    fun ignoreBreakIce(matchId: String, femaleUid: Long) {
        sendBreakIceProcess(matchId, femaleUid, 3)
    }

    /**
     * Action code 1. Only the break-ice RPC is sent here, and no call is simulated.
     */
    fun breakIceWithUnicast(unicast: VideoMatch.RobotMatchSuccessUnicast?) {
        val matchId = unicast?.matchId ?: ""
        val femaleUid = unicast?.user?.uid ?: 0L
        sendBreakIceProcess(matchId, femaleUid, 1)
    }

    /**
     * Sends a single breakIceProcess request to livePlay with the given action code: 0 accept, 1
     * break ice, 2 reject, 3 ignore, 4 cancel. BreakIceCallback handles the reply.
     */
    private fun sendBreakIceProcess(matchId: String, femaleUid: Long, action: Int) {
        // An empty matchId throws only in debuggable builds. In other builds the request is still
        // sent.
        if (TextUtils.isEmpty(matchId) && AppContext.debuggable) {
            throw IllegalArgumentException("matchId is null")
        }
        Log2.debug(
            TAG,
            "breakIceProcess matchId:" + matchId +
                " femaleUid:" + femaleUid +
                " action:" + action
        )
        val req = BreakIceProcessReq()
        req.matchId = matchId
        req.femaleUid = femaleUid
        req.action = action

        val rpcRequest = RpcRequest()
        rpcRequest.setReqParam(req)
        rpcRequest.setFunctionName("breakIceProcess")
        rpcRequest.setServerName("livePlay")

        VelsaNorRpcService.sendRequest(rpcRequest, BreakIceCallback())
    }

    private fun markDownloadStart() {
        this.downloadStartTime = System.currentTimeMillis()
    }

    /**
     * Uses a MatchBgVideo folder under the external cache when it is available. When
     * externalCacheDir is null, it falls back to the getCacheDir helper with the same folder name.
     */
    fun getVideoCacheDir(): String {
        val cacheDir = BasicConfig.getAppContext().externalCacheDir?.path.orEmpty()
        return if (cacheDir.isNotEmpty()) {
            File(cacheDir + File.separator + "MatchBgVideo").absolutePath
        } else {
            getCacheDir(BasicConfig.getAppContext(), false, "MatchBgVideo").absolutePath
        }
    }

    /**
     * 上报视频预下载完成及耗时
     */
    private fun reportVideoPreDownload() {
        // The result code "1" marks success, and the elapsed milliseconds since markDownloadStart
        // are attached.
        Axis.getService(IReportCode::class.java)?.reportReturnCode(
            ReportCodeURI.ROBOT_INVITE_VIDEO_PRE_DOWNLOAD,
            "1",
            getDownloadElapsed()
        )
    }

    private fun getDownloadElapsed(): Long {
        return System.currentTimeMillis() - downloadStartTime
    }

    /**
     * Reads the config only while the cached value is 0. A missing or empty value gives 0.4. A
     * configured "0" leaves the cache at 0, so the config is read again on every call.
     */
    private fun getPreloadRatio(): Float {
        if (preloadRatio == 0f) {
            val ratioStr = AppConfigV2.getString(AppConfigKey.ROBOT_INVITE_VIDEO_PRELOAD_RATIO)
            preloadRatio = if (ratioStr.isNullOrEmpty()) 0.4f else ratioStr.toFloat()
        }
        Log2.info(TAG, "getPreloadRatio $preloadRatio")
        return preloadRatio
    }

    /**
     * Each listener is tied to one unicast. It compares incoming URLs against that unicast's video
     * URL and unregisters itself after it acts.
     */
    class RobotVideoDownloadListener(private val unicast: VideoMatch.RobotMatchSuccessUnicast?) :
        VideoPlaybackCallback() {

        override fun onPrepared(url: String) {
            super.onPrepared(url)
            Log2.info(getTag(), "onDownloadStop() called with: target url ${unicast?.user?.videoUrl}videoUrl = $url")
        }

        override fun onBuffering(url: String, downloadSize: Int, totalSize: Int) {
            Log2.info(getTag(), "onDownloadProgressChange target url ${unicast?.user?.videoUrl} " +
                "videoUrl $url, downloadSize $downloadSize, totalSize $totalSize")
            // For example, 400 of 1000 bytes gives 0.4, which meets the default ratio.
            val preloadProgress = downloadSize.toFloat() / totalSize
            if (preloadProgress >= getPreloadRatio()) {
                // Progress on other URLs is only logged, and the listener stays registered until
                // its target URL qualifies.
                if (url == unicast?.user?.videoUrl) {
                    reportVideoPreDownload()
                    showRobotInviteStyle(unicast)
                    // 移除监听
                    Axis.getService(IShortVideo::class.java)?.removeVideoDownloadListener(this)
                }
            }
        }

        /**
         * There is no URL check here. The pending-set check in showRobotInviteStyle keeps this
         * from showing the invite twice.
         */
        override fun onStart(url: String) {
            super.onStart(url)
            Log2.info(getTag(), "onDownloadComplete() called with: target url ${unicast?.user?.videoUrl}" +
                "videoUrl = $url")
            showRobotInviteStyle(unicast)
            Axis.getService(IShortVideo::class.java)?.removeVideoDownloadListener(this)
        }

        override fun onError(url: String, code: Int, reason: String) {
            super.onError(url, code, reason)
            // A failed download of the target URL is reported and the invite is still shown. The
            // listener is removed whatever the URL was.
            if (url == unicast?.user?.videoUrl) {
                reportVideoDownloadError(url, code, reason)
                showRobotInviteStyle(unicast)
            }
            Log2.error(getTag(), "onDownloadError() called with: videoUrl = $url, code = $code, reason = $reason")
            Axis.getService(IShortVideo::class.java)?.removeVideoDownloadListener(this)
        }
    }

    private fun downloadVideo(unicast: VideoMatch.RobotMatchSuccessUnicast) {
        // 记录待展示邀请弹窗的视频
        shownVideoUrls.add(unicast.user.videoUrl)
        val videoUrl = unicast.user.videoUrl
        // The clock is started before the download so the reported elapsed time covers the whole
        // fetch up to the ratio.
        markDownloadStart()
        val shortVideoService = Axis.getService(IShortVideo::class.java)
        shortVideoService?.download(videoUrl, getPreloadRatio(), true,
            RobotVideoDownloadListener(unicast)
        )

    }

    /**
     * This is the entry point for a match unicast. Without a video URL it reports "-1" for the
     * invite stage, and nothing is downloaded or shown.
     */
    fun handleRobotInvite(unicast: VideoMatch.RobotMatchSuccessUnicast) {
        Log2.info(TAG, "handleNotifyRobotInvite, unicast $unicast.")
        if (!unicast.user.videoUrl.isNullOrEmpty()) {
            reportInviteStageShown()
            downloadVideo(unicast)
        } else {
            Axis.getService(IReportCode::class.java)?.
                reportReturnCode(ReportCodeURI.ROBOT_VIDEO_INVITE_STAGE, "-1")
        }
    }

    /**
     * 上报收到 VideoMatch.RobotMatchSuccessUnicast，进入到邀请阶段
     */
    private fun reportInviteStageShown() {
        val reportService = Axis.getService(IReportCode::class.java)
        reportService?.reportReturnCode(ReportCodeURI.ROBOT_VIDEO_INVITE_STAGE, "1")
    }

    /**
     * 上报视频预下载出错
     */
    private fun reportVideoDownloadError(videoUrl: String?, code: Int, reason: String?) {
        Log2.info(TAG, "reportRobotVideoDownloadError video url $videoUrl, code: $code, reason $reason.")
        val axis = Axis
        axis.getService(IReportCode::class.java)?.
        reportReturnCode(ReportCodeURI.ROBOT_INVITE_VIDEO_PRE_DOWNLOAD, "-1")
        axis.getService(IFeedback::class.java)?.
        feedbackException(ReportCodeURI.ROBOT_INVITE_VIDEO_PRE_DOWNLOAD, "-1", reason)
    }

    /**
     * 模拟视频通话邀请来电
     */
    fun simulateCallComing(unicast: VideoMatch.RobotMatchSuccessUnicast?) {
        val inviteReq = Lpfm2ClientInterconnect.InviteUnicast()
        val inviteInfo = Lpfm2ClientInterconnect.InviteInfo()
        // The unicast must be non-null. The double-bang dereference throws otherwise.
        val user = unicast!!.user
        inviteInfo.user = Lpfm2ClientCommonEntity.UserInfo().apply {
            uid = user.uid
            nickname = user.nickname
        }
        inviteReq.inviter = Lpfm2ClientInterconnect.InviteUserInfo().apply {
            uid = user.uid
            this.user = inviteInfo.user
        }
        inviteInfo.inviter = inviteReq.inviter
        inviteReq.inviteUserInfo = inviteInfo
        val acceptInterval = AppConfigV2.getInt(AppConfigKey.ROBOT_INVITE_DIALOG_ACCEPT_INTERVAL)
        // A config value of 0 falls back to 20 seconds. The request timeout is in milliseconds, so
        // 20 becomes 20000.
        inviteInfo.timeout = if (acceptInterval == 0) 20 else acceptInterval
        inviteReq.timeout = inviteInfo.timeout * 1000
        inviteReq.bizType = BusinessType.VIDEO_ROBOT_INVITE.value
        inviteInfo.businessType = inviteReq.bizType
        // These extras, including autoAccept and pop style 1, travel as a JSON string inside the
        // invite's extend data, with "{}" as the second field.
        val extraJson = JSONObject().apply {
            put("videoUrl", unicast.user?.videoUrl)
            put("robotVideoPopStyle", 1)
            put("robotMatchId", unicast.matchId)
            put("autoAccept", true)
        }
        inviteReq.extend = JsonUtil2.toJson(VCInviteExtendData(extraJson.toString(), "{}"))
        inviteInfo.extend = inviteReq.extend
        scope.launch {
            com.duowan.voice.videochat.robotinvite.simulateCallComing(inviteReq)
        }
    }

    /**
     * Runs the checks in order: null unicast, then membership in the pending set. The URL is
     * removed before branching, so each URL shows the invite at most once per entry in the set.
     */
    private fun showRobotInviteStyle(unicast: VideoMatch.RobotMatchSuccessUnicast?) {
        if (unicast == null) {
            Log2.info(TAG, "showRobotInviteDialog with invalid unicast, ignored.")
            return
        }
        // 只展示仍在待展示集合中的视频
        if (!shownVideoUrls.contains(unicast.user.videoUrl)) {
            Log2.info(getTag(), "video ${unicast.user.videoUrl} has been show, ignored")
            return
        }
        Log2.info(getTag(), "showRobotInviteDialog ${unicast.matchId} " +
            "popStyle ${unicast.popStyle}.")
        shownVideoUrls.remove(unicast.user.videoUrl)
        // Pop style 0 auto-accepts, which sends action 0 and simulates the incoming call. Any
        // other style enqueues a HIGH-priority dialog in HomeScene that receives the unicast
        // through a parcelable fetcher.
        if (unicast.popStyle == 0) {
            acceptRobotInvite(unicast)
        } else {
            val dialogTask = DialogTask.Builder()
                .setDialogClass(RobotVideoInviteDialog::class.java)
                .setBundle(Bundle().apply {
                    putParcelable("resultFetcher", UnicastResultFetcher(unicast))
                }).setScene(HomeScene::class.java)
                .setPriority(Priority.HIGH)
                .build()
            VDialogManager.enqueue(dialogTask)
        }
    }

    /**
     * Runs only when the preload switch is on and isCurrentUserMale returns true. The work is
     * launched on the dispatcher from DispatchersUtil rather than plain IO.
     */
    fun fetchPreloadInformation() {
        if (!AppConfigV2.getBoolean(AppConfigKey.ROBOT_VIDEO_PRELOAD_OPEN)) {
            Log2.info(TAG, "fetchPreloadInformation not preload.")
            return
        }
        if (!isCurrentUserMale()) {
            Log2.info(TAG, "currentIsMale")
            return
        }
        scope.launch(
            DispatchersUtil.getDefaultScopeDispatcher()
        ) {
            com.duowan.voice.videochat.robotinvite.fetchPreloadInformation()
        }
    }

    /**
     * Maps each entry's videoUrl to a PrepareVideoInfo, preserving order. The 1v1 ratio key is
     * read once per call without caching, and a missing or empty value gives 0.2.
     */
    fun List<VideoMatch.RobotMatchFemaleInfo>.buildVideoPreloadList(): List<PrepareVideoInfo> {
        val list = mutableListOf<PrepareVideoInfo>()
        val ratioStr = AppConfigV2.getString(AppConfigKey.ROBOT_1V1_VIDEO_PRELOAD_RATIO)
        val preloadRate = if (ratioStr.isNullOrEmpty()) 0.2f else ratioStr.toFloat()
        forEach { femaleInfo ->
            val overlayUrl = femaleInfo.videoUrl
            list.add(PrepareVideoInfo(overlayUrl, preloadRate))
        }
        return list
    }

    /**
     * Works the same way, but uses each entry's popVideoUrl and the pop ratio key, which also
     * defaults to 0.2.
     */
    fun List<VideoMatch.RobotMatchFemaleInfo>.buildPopVideoPreloadList(): List<PrepareVideoInfo> {
        val list = mutableListOf<PrepareVideoInfo>()
        val ratioStr = AppConfigV2.getString(AppConfigKey.ROBOT_POP_VIDEO_PRELOAD_RATIO)
        val preloadRate = if (ratioStr.isNullOrEmpty()) 0.2f else ratioStr.toFloat()
        forEach { femaleInfo ->
            val videoUrl = femaleInfo.popVideoUrl
            list.add(PrepareVideoInfo(videoUrl, preloadRate))
        }
        return list
    }
}
