package com.duowan.voice.shortvideo

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.dorvarex.velsanor.framework.platform.IFragmentObserver
import kotlinx.coroutines.flow.StateFlow
import tv.athena.http.api.IDns

/**
 * 给外部提供的接口服务
 *
 */
interface IShortVideo {

    /**
     * 入队
     *
     * @param urls 传入需要下载的url
     * @param callback 回调
     * @param percent 下载百分比
     */
    fun enqueue(urls: List<String>, percent: Float = 0.2F, callback: VideoPlaybackCallback? = null)

    /**
     * 下载
     *
     * @param url
     * @param percent
     * @param callback
     */
    fun download(url: String, percent: Float, useCache: Boolean, callback: VideoPlaybackCallback?)

    /**
     * 停止下载
     *
     * @param url
     */
    fun stopDownload(url: String)

    /**
     * 停止所有下载
     *
     */
    fun stopAllDownload()

    /**
     * 获取短视频页面
     *
     * @return
     */
    fun getShortVideoFragment(): IFragmentObserver

    /**
     * 获取播放器
     *
     * @return
     */
    fun getPlayer(cacheDir: String? = null): IVideoPlayer

    /**
     * 获取qvmPlayer
     *
     * @return
     */
    fun preloadQVMPool(): IQVMVideo?

    /**
     * 获取所有的缓存视频列表, 注意：没有校验视频是否可播放
     *
     * @param urls
     * @return
     */
    fun getCacheVideos(urls: List<String>): List<PrepareVideoInfo>

    /**
     * 批量下载视频文件
     */
    fun batchDownloadNow(videos: List<PrepareVideoInfo>)

    /**
     * 是否可以使用265分辨
     *
     * @param useCache
     * @return
     */
    fun isSupport265Decode(useCache: Boolean = false): Boolean

    /**
     * 移除一个监听
     *
     * @param listener
     */
    fun removeVideoDownloadListener(listener: VideoPlaybackCallback)

    /**
     * 设置HttpDns
     *
     * @param dns
     */
    fun setDns(dns: IDns)

    /**
     * 跳转到短视频
     * @param param ShortVideoParam 跳转参数
     */
    fun toShortVideoActivity(context: Context, param: ShortVideoParam)

    /**
     * toTest
     *
     */
    fun toTest()

    /**
     * 我的视频状态
     */
    fun myVideoStatus(): StateFlow<MyVideoStatus>

    /**
     * 我的视频播放页的内容
     */
    fun getVideoStatusView(context: Context): View

    /**
     * 是否是短视频的播放tab页
     */
    fun isShortVideoPlayTab(): Boolean

    /**
     * 查询用户的短视频列表
     */
    suspend fun queryUserShortVideos(uid: Long, maxCount: Int? = 10): List<String>?

    /**
     * 获取im使用的视频页面
     */
    suspend fun videoFragmentForIm(targetUid:Long): Fragment?

}
