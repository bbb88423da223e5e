/*
 * Plays a single background audio track once through the media service and publishes whether it is
 * playing as a StateFlow. openBgm and closeBgm both launch their work on a main-dispatcher scope.
 * closeBgm clears the flag at once, while openBgm sets it only at the end of its coroutine. Each
 * play gets a new LikeService as its owner, and closeBgm stops that owner and drops it.
 */
package com.dorvarex.velsanor.home.quick.repo

import app.audio.AudioPlayStateAdapter
import log.Logger
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import service.ServiceLocator
import com.norvino.lifecycle.LikeService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import tv.athena.annotation.ServiceRegister

/**
 * 背景音乐控制器
 */
@ServiceRegister(serviceInterface = IBgm::class)
class BgmController : IBgm {

    private val TAG = "BgmController"
    /**
     * True from the end of openBgm's coroutine until closeBgm runs or playback reports an error.
     */
    private val bgmStateFlow = MutableStateFlow<Boolean>(false)
    /**
     * Owner handed to playAudio and stopAudioPlay; replaced on each open and set to null on close.
     */
    private var likeService: LikeService? = LikeService()
    private val mainScope by lazy {
        // Main.immediate runs a launched block inline when the caller is already on the main
        // thread; SupervisorJob keeps one failed launch from cancelling later ones.
        CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    }

    override fun closeBgm(tag: String) {
        Logger.info(TAG, "closeBgm bgm $tag")
        mainScope.launch {
            // A second close finds null here and only resets the flag.
            likeService?.apply {
                likeService?.onDestroy()
                ServiceLocator.getService(IMediaService::class.java)
                    ?.stopAudioPlay(this)
                likeService = null
            }
        }
        // Set outside the coroutine, so the flag reads false as soon as closeBgm returns, even if
        // the stop is still queued.
        bgmStateFlow.value = false
    }

    override fun bgmFlow(): StateFlow<Boolean> {
        return bgmStateFlow
    }

    override fun bgmState(): Boolean {
        return bgmStateFlow.value
    }

    override fun openBgm(tag: String, stillPlay: () -> Boolean) {
        mainScope.launch {
            // Checked inside the coroutine, so the caller can withdraw the request between asking
            // and the actual start.
            if (!stillPlay()) {
                Logger.info(TAG, "stillPlay false bgm $tag")
                return@launch
            }
            Logger.info(TAG, "openBgm bgm $tag")
            // Prevents a second track from starting over one already marked as playing.
            if (bgmStateFlow.value.isTrue()) {
                Logger.info(TAG, "bgm is playing. ignored.")
                return@launch
            }
            likeService = LikeService()
            likeService!!.onStart()
            ServiceLocator.getService(IMediaService::class.java)?.let { mediaService ->
                mediaService.playAudio(
                    filePath = ServiceLocator.getService(IVideoChatService::class.java)
                        ?.mP3Phone
                        .orEmpty(),
                    owner = likeService!!,
                    audioPlayStateCb = object : AudioPlayStateAdapter() {
                        // An error resets only the flag; the owner stays held until closeBgm stops
                        // it.
                        override fun onError() {
                            super.onError()
                            Logger.info(TAG, "bgm is playing error.")
                            bgmStateFlow.value = false
                        }
                    },
                    // the track plays once (no looping)
                    looping = false,
                )
            }
            bgmStateFlow.value = true
        }
    }
}
