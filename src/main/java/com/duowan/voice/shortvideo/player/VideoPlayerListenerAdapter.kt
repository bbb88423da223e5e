/*
 * Gives empty bodies for every VideoPlayerListener callback, so subclasses override only the
 * events they need; VideoPlayerView forwards each player event to one set through
 * setVideoPlayerListener.
 */
package com.duowan.voice.shortvideo.player

import com.duowan.voice.shortvideo.IVideoPlayer

open class VideoPlayerListenerAdapter: IVideoPlayer.VideoPlayerListener{
    override fun onPlayerError(id: Int?, p1: String?, errorCode: Int, p3: Int) { }

    override fun onPlayerFirstVideoFrameShow(id: Int?, duration: Long?, p2: Int, p3: Int, time: Int) { }

    override fun onPlayerPlayPositionUpdate(id: Int?, duration: Long?, position: Long) { }

    override fun onLoadingUpdate(id: Int?, progress: Int) { }

    override fun onNearlyPlayComplete(id: Int?, position: Long) { }

    override fun onPlayerPlayCompletionOneLoop(id: Int?) { }

    override fun onPlayerStateUpdate(id: Int?, newState: Int, p2: Int) { }
}
