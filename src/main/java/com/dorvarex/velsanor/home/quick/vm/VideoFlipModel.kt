/*
 * Builds and cycles a playlist of background videos for the matching screen. Call prepareBgVideo
 * first, after setting scene and optionally urlSupply: it fills playlist either from urlSupply's
 * URLs or from a shuffled slice of the remote config, and hands the same URLs to the IShortVideo
 * service. nextVideo then reads playlist in a loop through the shared index.
 */
package com.dorvarex.velsanor.home.quick.vm

import androidx.lifecycle.ViewModel
import com.duowan.voice.shortvideo.IShortVideo
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.home.api.IVideoFlipUrlSupply
import app.log2.Log2
import app.quickmatch.MatchBgVideo
import app.quickmatch.QuickMatchBgVideoConfig
import service.AxisService
import storage.StorageDirs
import app.vip2.isCurrentUserMale
import java.io.File
import java.util.Collections

class VideoFlipModel : ViewModel() {

    var urlSupply: IVideoFlipUrlSupply? = null
    /**
     * Only grows; nextVideo reduces it modulo the playlist size, and rebuilding the playlist does
     * not reset it.
     */
    private var index = 0
    private val VIDEO_DIR = "MatchBgVideo"
    private val videoConfigLazy = lazy {
        AppConfigV2.getObject(
            AppConfigKey.QUICK_MATCH_BG_VIDEO_CONFIG,
            QuickMatchBgVideoConfig::class.java
        )
    }

    val videoConfig
        get() = videoConfigLazy.value

    /**
     * Worked out again on every read: the external cache directory plus VIDEO_DIR, or the package
     * cache directory when the external path is empty.
     */
    val videoCachePath: String
        get() = BasicConfig.run {
            (getAppContext().externalCacheDir?.path ?: "").let {
                if (it.isNotEmpty()) {
                    File(it + File.separator + VIDEO_DIR).absolutePath
                } else {
                    // 当发现磁盘无法读写的时候使用包内缓存路径兜底
                    StorageDirs.getCacheDir(getAppContext(), false, VIDEO_DIR).absolutePath
                }
            }
        }

    var scene = SCENES.OTHERS


    val playlist = mutableListOf<MatchBgVideo>()
    /**
     * 取下一个视频，只有 increaseIndex 为 true 时才增加索引，否则只取当前视频
     */
    fun nextVideo(increaseIndex: Boolean? = true): MatchBgVideo {
        // An empty playlist yields a video with empty fields instead of failing on the modulo.
        if (playlist.isEmpty()) return MatchBgVideo("", "")
        index.let {
            // With 3 videos and index 4, this returns element 1.
            val bgVideo = playlist[index % playlist.size]
            Log2.debug(
                "VideoFlipModel",
                "index = ${index % playlist.size} url:${bgVideo.url}"
            )
            // Only an explicit true advances; null or false re-reads the same video.
            if (increaseIndex == true) index++
            return bgVideo
        }
    }

    fun prepareBgVideo() {
        Log2.info("VideoFlipModel", "prepareBgVideo viewScene $scene.")
        // 登录页面不需要判断配置
        if (scene != SCENES.LOGIN) {
            // Outside login nothing is prepared for female users, when the config is disabled, or
            // when the video list or the play count is zero or missing.
            if (!isCurrentUserMale() || videoConfig?.enable == false || (videoConfig?.videos?.size
                    ?: 0) <= 0 || (videoConfig?.playCount ?: 0) <= 0
            ) return
        }
        // The login scene always rebuilds the list; other scenes fill it only when it is empty, so
        // later calls keep the current list.
        if (scene == SCENES.LOGIN || playlist.isEmpty()) {
            playlist.clear()
            val bgVideoUrlList = mutableListOf<String>()
            if (urlSupply != null) {
                val urls = urlSupply!!.getUrls()
                bgVideoUrlList.addAll(urls) // 所有的视频地址
                playlist.addAll(bgVideoUrlList.map { MatchBgVideo(it, "") })
                // Only the enqueued URL list is shuffled; playlist keeps the supplier's order.
                Collections.shuffle(bgVideoUrlList)
            } else {
                val configVideos = videoConfig?.videos.orEmpty().toMutableList()
                Collections.shuffle(configVideos)
                var i = 0
                // 按配置的视频数量取视频 (playCount videos, at most the whole list)
                val min = Math.min(videoConfig?.playCount ?: 0, configVideos.size)
                while (i < min) {
                    playlist += configVideos[i]
                    bgVideoUrlList += configVideos[i].url
                    i++
                }
            }
            Log2.info("VideoFlipModel", "bgVideoUrlList size:${bgVideoUrlList.size}")
            AxisService.getService(IShortVideo::class.java)?.enqueue(
                bgVideoUrlList
            )
        }
    }

    companion object {
        enum class SCENES {
            /**
             * 登录
             */
            LOGIN,

            /**
             * 其他页面
             */
            OTHERS,
        }
    }
}
