/*
 * ViewModel that plays one short video in a given container and reports completion through
 * playCompleted. playShortVideo2 lazily fetches a player from the IShortVideo service, then
 * attaches, configures and starts it with this ViewModel as listener. onCleared stops and releases
 * that player.
 */
package com.duowan.voice.shortvideo

import service.Axis
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import log.Logger as ShortVideoLogger

/**
 * 视频预览界面ViewModel
 **/
open class VideoPlayerViewModel : ViewModel(), IVideoPlayer.VideoPlayerListener {

    open val TAG = "VideoPlayerViewModel"

    protected var player: IVideoPlayer? = null

    val playCompleted = SafeLiveData<Boolean>()


    /**
     * Stop is issued only while the player is playing, and always before release. A null player
     * skips both.
     */
    override fun onCleared() {
        super.onCleared()
        if (player?.isPlaying().isTrue()) player?.stop()
        player?.release()
    }

    /**
     * 播放器状态更新时触发
     *
     * @param state
     * @param desc
     */
    override fun onPlayerStateUpdate(id: Int?, state: Int, desc: Int) {
        ShortVideoLogger.debug(TAG, "onPlayerStateUpdate() called with: id = $id, state = $state, desc = $desc")
        // 4: playback completed
        if (state == 4) {
            // Detaching the listener stops later state updates from reaching this ViewModel until
            // playShortVideo2 sets it again.
            playCompleted.postValue(true)
            player?.setPlayerListener(null)
        }
    }

    override fun onLoadingUpdate(id: Int?, percent: Int) {
    }

    /**
     * 播放错误
     *
     * @param error
     * @param extra
     */
    override fun onPlayerError(id: Int?, error: String?, errorCode: Int, extra: Int) {

    }

    /**
     * 第一帧画面上屏
     *
     * @param duration
     * @param width
     * @param height
     * @param time 上屏耗时
     */
    override fun onPlayerFirstVideoFrameShow(id: Int?, duration: Long?, width: Int, height: Int, time: Int) {

    }

    override fun onPlayerPlayPositionUpdate(id: Int?, totalDuration: Long?, curDuration: Long) {

    }

    override fun onNearlyPlayComplete(id: Int?, delta: Long) {

    }

    override fun onPlayerPlayCompletionOneLoop(id: Int?) {

    }

    fun playShortVideo2(cacheDir:String, videoUrl: String, attachVideoWrapper: ViewGroup) {
        ShortVideoLogger.info(TAG, "playShortVideo() called with: cacheDir = $cacheDir, videoUrl = $videoUrl, attachVideoWrapper = $attachVideoWrapper")
        initPlayer(cacheDir)
        // The view is sized to 280 by 470 dp converted to pixels. The url and listener are set
        // before start.
        player?.attachPlayer(attachVideoWrapper, ViewGroup.LayoutParams(ScreenUtils.dpToPx(280), ScreenUtils.dpToPx(470)))
        player?.setVideoUrl(videoUrl)
        player?.setPlayerListener(this)
        player?.setDisplayMode(2)
        player?.start()
    }

    /**
     * An existing player is reused, so cacheDir only matters on the first call. If the service or
     * player is missing, player stays null and the calls after this do nothing.
     */
    fun initPlayer(cacheDir: String) {
        if (player == null) {
            val shortVideo = Axis.getService(IShortVideo::class.java)
            player = shortVideo?.getPlayer(cacheDir)
        }
    }
}
