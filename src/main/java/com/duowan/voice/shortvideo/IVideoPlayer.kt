package com.duowan.voice.shortvideo

import android.view.ViewGroup
import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * 视频播放接口
 *
 */
interface IVideoPlayer {
    /**
     * 播放
     *
     */
    fun start()

    /**
     * 暂停
     *
     */
    fun pause()

    /**
     * 停止
     *
     */
    fun stop()

    /**
     * 从头播放
     *
     */
    fun resume()

    /**
     * 应用返回前后台回调
     *
     * @param pause
     */
    fun setPause(pause: Boolean)

    /**
     * 释放
     *
     */
    fun release()

    /**
     * 判读是否暂停
     *
     * @return
     */
    fun isPause() : Boolean

    /**
     * 判读是否 播放中
     *
     * @return
     */
    fun isPlaying() : Boolean

    /**
     * 判断是否启动
     *
     * @return
     */
    fun isStart() : Boolean

    /**
     * 跳转
     *
     */
    fun seekTo(position: Long)

    /**
     * 设置播放状态
     *
     */
    fun setPlaying(playing: Boolean)


    /**
     * 设置播放状态
     *
     */
    fun setStart(start: Boolean)

    /**
     * 设置播放器监听
     *
     * @param listener
     */
    fun setPlayerListener(listener: VideoPlayerListener?)

    /**
     * 视频宽度
     *
     * @return
     */
    fun getVideoWidth(): Int

    /**
     * 视频高度
     *
     * @return
     */
    fun getVideoHeight(): Int

    fun setVolume(volume: Int)

    /**
     * 设置视频显示模式
     *
     * @param mode
     */
    fun setDisplayMode(mode: Int)

    fun setLoopTimes(times: Int)

    /**
     * The caller chooses PLAYERVIEW and nothing here can check it, so a wrong type fails only
     * where the result is used.
     */
    fun <PLAYERVIEW> getPlayerView(): PLAYERVIEW?

    fun attachPlayer(videoContainer: ViewGroup, width: Int, height: Int);

    /**
     * Defaults declared in this interface apply to every implementation, so callers may pass only
     * the container.
     */
    fun attachPlayer(videoContainer: ViewGroup, params: ViewGroup.LayoutParams? = null);

    fun detachPlayer();

    /**
     * This id is non-null, while listener callbacks receive a nullable id.
     */
    fun getPlayerId(): Int

    /**
     * proto is nullable with a default of 0, so passing null explicitly differs from omitting it.
     */
    fun setDataSource(url: String, videoId: Long, proto: Int? = 0);

    fun setVideoUrl(picUrl: String?)

    /**
     * The id on every callback may be null, so handlers must not assume a player id.
     */
    @DontProguardClass
    interface VideoPlayerListener {
        /**
         * 播放状态更新
         *
         * @param id
         * @param state
         * @param desc
         */
        fun onPlayerStateUpdate(id: Int?, state: Int, desc: Int)

        /**
         * 视频首帧展示
         *
         * @param id
         * @param duration
         * @param width
         * @param height
         * @param time
         */
        fun onPlayerFirstVideoFrameShow(
            id: Int?,
            duration: Long?,
            width: Int,
            height: Int,
            time: Int
        )

        /**
         * 视频播放完成
         *
         * @param id
         */
        fun onPlayerPlayCompletionOneLoop(id: Int?)

        /**
         * 播放进度更新
         *
         * @param id
         * @param duration
         * @param position
         */
        fun onPlayerPlayPositionUpdate(id: Int?, duration: Long?, position: Long)

        /**
         * 所接近播放状态
         *
         * @param id
         */
        fun onNearlyPlayComplete(id: Int?, position: Long)

        /**
         * 进度更新
         *
         * @param id
         */
        fun onLoadingUpdate(id: Int?, progress: Int)

        /**
         * player错误处理
         *
         * @param playerId
         * @param errMsg
         * @param errCode
         * @param errExt
         */
        fun onPlayerError(playerId: Int?, errMsg: String?, errCode: Int, errExt: Int)

    }

}
