/*
 * Implements the IShortVideo service by passing each request on to the preload managers, the
 * player manager, the upload service, the video repository or the IM view model. A download goes
 * one of three ways: a batch immediate download, PreloadManager's downloadNow, or a queued preload
 * capped by a target percent. Any callback is registered with PreloadManager before the work
 * starts. The instance registers itself with Sly when it is built, so configuration-change
 * messages reach the lazily created QVM preloader. The result of the H.265 decode check is kept in
 * a nullable field after the first query.
 */
package com.duowan.voice.shortvideo

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import auth.AccountUtil
import app.message4.BssChangeMessage
import app.vip2.isCurrentUserMale
import com.duowan.voice.shortvideo.im.ImVideoVm
import com.duowan.voice.shortvideo.play.PlayerManager
import com.duowan.voice.shortvideo.play.TestPlayerActivity
import com.duowan.voice.shortvideo.preload.BatchNowPreloadManager
import com.duowan.voice.shortvideo.preload.PreloadManager
import com.duowan.voice.shortvideo.qvm.QVMVideosPreloader
import com.duowan.voice.shortvideo.repo.ShortVideoRepository
import com.duowan.voice.shortvideo.upload.UploadVideoService
import com.duowan.voice.shortvideo.upload.view.TinyVideoStatusView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.IFragmentObserver
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.yy.transvod.player.VodPlayer
import java.util.LinkedList
import kotlinx.coroutines.flow.StateFlow
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.http.api.IDns
import tv.athena.util.AppContext
import prefs.CommonPreferences
import log.Logger as PreloadLogger

@ServiceRegister(
    serviceInterface = IShortVideo::class
)
class ShortVideoImpl: IShortVideo {

    companion object {}

    private val qvmVideo: QVMVideosPreloader by lazy {
        QVMVideosPreloader()
    }

    /**
     * Lazy, so registerListener runs only once, on the first non-empty batchDownloadNow call.
     */
    private val batchNowDownloader by lazy {
        BatchNowPreloadManager().apply {
            registerListener()
        }
    }

    init {
        Sly.register(this)
    }

    override fun batchDownloadNow(videos: List<PrepareVideoInfo>) {
        PreloadLogger.info("ShortVideoImpl", "batchDownloadNow() called with: videos = ${videos.size}")
        // Returning early on an empty list means the lazy batch manager is never created for a
        // no-op request.
        if (videos.isEmpty()) return
        batchNowDownloader.startPreloads(videos)
    }

    /**
     * The callback is attached here for both paths. The queued path passes null to enqueue, so the
     * same listener is not added twice.
     */
    override fun download(url: String, size: Float, isNow: Boolean, call: VideoPlaybackCallback?) {
        if (call != null) {
            PreloadManager.getInstance().addVideoDownloadListener(call)
        }
        if (isNow) {
            PreloadManager.getInstance().downloadNow(PrepareVideoInfo(url, size))
        } else {
            enqueue(listOf(url), size, null)
        }
    }

    override fun enqueue(urls: List<String>, size: Float, call: VideoPlaybackCallback?) {
        PreloadLogger.info("ShortVideoImpl", "downloadVideo urls:${urls.size}")
        if (call != null) {
            PreloadManager.getInstance().addVideoDownloadListener(call)
        }
        // Zero means "use the default" of 0.2. Larger values are capped, so 1.5 becomes 1.0, while
        // 0.5 is kept as it is.
        val ss = if (size == 0f) 0.2f else size.coerceAtMost(1f)
        val tempList = LinkedList<PrepareVideoInfo>()
        // Each URL becomes its own PrepareVideoInfo with the same target percent. Duplicate URLs
        // are not merged here.
        for (url in urls.indices) {
            PrepareVideoInfo(urls[url]).apply {
                targetPercent = ss
                tempList.add(this)
                PreloadLogger.info("ShortVideoImpl", "add tempList targetPercent:${targetPercent} ${this.url}")
            }
        }
        PreloadManager.getInstance().startPreload(tempList)
    }

    override fun stopDownload(url: String) {
        // An empty URL is ignored instead of being sent to removePreloadUrls.
        if (!TextUtils.isEmpty(url)) {
            PreloadManager.getInstance().removePreloadUrls(mutableListOf(url))
        }
    }

    override fun stopAllDownload() {
        PreloadManager.getInstance().stopAllDownload()
    }

    override fun removeVideoDownloadListener(call: VideoPlaybackCallback) {
        PreloadManager.getInstance().removeVideoDownloadListener(call)
    }

    override fun getCacheVideos(urls: List<String>): List<PrepareVideoInfo> {
        return PreloadManager.getInstance().getPreloadInfos(urls)
    }

    override fun getShortVideoFragment(): IFragmentObserver {
        return ShortVideoFragment()
    }

    override fun toTest() {
        // When there is no live top activity, nothing is launched.
        BasicConfig.notDestroyedTopActivity?.also {
            it.startActivity(Intent(BasicConfig.notDestroyedTopActivity, TestPlayerActivity::class.java))
        }
    }

    override fun toShortVideoActivity(context: Context, param: ShortVideoParam) {
        PreloadLogger.info("ShortVideoImpl", "toShortVideoActivity context:$context, param:${param}")
        ShortVideoActivity.start(context, param)
    }

    override fun myVideoStatus(): StateFlow<MyVideoStatus> {
        return UploadVideoService.myVideoStatus()
    }

    override fun getVideoStatusView(context: Context): View {
        return TinyVideoStatusView(context).apply {
            setPadding(ScreenUtils.dp2px(12f), ScreenUtils.dp2px(5f), ScreenUtils.dp2px(12f), ScreenUtils.dp2px(5f))
            // 加粗文字
            typeface = Typeface.DEFAULT_BOLD
            initConfig(false, isCurrentUserMale())
        }
    }

    /**
     * cacheDir is only written to the log. The player always comes from getPlayer(false).
     */
    override fun getPlayer(cacheDir: String?): IVideoPlayer {
        return PlayerManager.getInstance().getPlayer(false)
            .apply {
                PreloadLogger.info("ShortVideoImpl", "getPlayer ${getPlayerId()} cacheDir:$cacheDir")
            }
    }

    /**
     * Null means VodPlayer has not been asked yet. After the first query the answer is reused for
     * the life of this instance.
     */
    private var supports265Decode: Boolean? = null
    override fun isSupport265Decode(useCache: Boolean): Boolean {
        PreloadLogger.info("ShortVideoImpl", "isSupport265Decode start")
        // With useCache false, the else branch still queries VodPlayer only while the field is
        // null. Example: the first call queries and stores the answer, and every later call, with
        // either flag, returns that stored value.
        return if (useCache && supports265Decode != null) {
            supports265Decode == true
        } else {
            if (supports265Decode == null) {
                supports265Decode = VodPlayer.isSupport265Decode()
            }
            PreloadLogger.info("ShortVideoImpl", "isSupport265Decode result$supports265Decode")
            supports265Decode == true
        }
    }

    override fun setDns(dns: IDns) {
        PreloadLogger.info("ShortVideoImpl", "setDns $dns")
        PlayerManager.getInstance().dns = dns
    }

    /**
     * ImVideoVm.fragment returns a Result. A failure is logged and this method then returns null.
     */
    override suspend fun videoFragmentForIm(targetUid: Long): Fragment? {
        val result = ImVideoVm.fragment(targetUid)
        result.exceptionOrNull()?.also {
            PreloadLogger.error("ShortVideoImpl", "videoFragmentForIm ${it.message}")
        }
        return result.getOrNull()?.let{
            PreloadLogger.info("ShortVideoImpl", "videoFragmentForIm will show")
            // The existing arguments Bundle is reused when present, so targetUid is added to it
            // without dropping other entries.
            it.apply {
                (arguments ?: Bundle()).also { bundle ->
                    bundle.putLong("targetUid", targetUid)
                    it.arguments = bundle
                }
            }
        }
    }

    /**
     * The config value is read first, but a user who is not male always gets false. In debug
     * builds, when SHORT_VIDEO_SWITCH_AB is set, SHORT_VIDEO_SWITCH_B replaces the config value. A
     * missing preference store counts as false.
     */
    override fun isShortVideoPlayTab(): Boolean {
        // 配置开关
        var enable: Boolean = AppConfigV2.getInt(AppConfigKey.SHORT_VIDEO_STYLE) == 1
        if (!isCurrentUserMale()) {
            return false
        }
        if (AppContext.debug && CommonPreferences.getOrCreate()?.getBoolean("SHORT_VIDEO_SWITCH_AB", false) == true) {
            enable = CommonPreferences.getOrCreate()?.getBoolean("SHORT_VIDEO_SWITCH_B", false)?:false
        }
        PreloadLogger.info("ShortVideoImpl", "isShortVideoPlayTab：$enable")
        return enable
    }

    override suspend fun queryUserShortVideos(uid: Long, maxCount: Int?): List<String> {
        // Another user's videos are fetched with maxCount. The logged-in user's own list is
        // fetched through queryMyVideos(1), where maxCount plays no part. A failed request or
        // missing data gives an empty list.
        return if (uid != AccountUtil.getLoggedInUserId()) {
            val video = ShortVideoRepository.queryUserVideos(uid, maxCount)
            if (video.isSuccess) {
                video.data?.videoList?.map { it.videoUrl }?.toList() ?: ArrayList()
            } else {
                ArrayList()
            }
        } else {
            val trace = ShortVideoRepository.queryMyVideos(1)
            if (trace.isSuccess) {
                trace.data?.videoUserInfos?.map { it.videoUrl }?.toList() ?: ArrayList()
            } else {
                ArrayList()
            }
        }
    }

    /**
     * Returns the lazy instance, creating it on the first call, so this implementation never
     * returns null.
     */
    override fun preloadQVMPool(): IQVMVideo? {
        return qvmVideo
    }

    @MessageBinding(
        scheduler = 1
    )
    /**
     * Every BssChangeMessage triggers a refresh, whatever its content. If the QVM preloader was
     * not created yet, this call creates it first.
     */
    fun notifyChangedConfig(bssMsg: BssChangeMessage) {
        qvmVideo.configRefreshed()
    }
}
