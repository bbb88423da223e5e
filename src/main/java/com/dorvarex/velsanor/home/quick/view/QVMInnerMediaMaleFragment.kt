/*
 * Shows the male quick-match background: a VideoFlipper that plays when the view model's
 * background video config is enabled, and a fallback ImageView shown when playback is off, throws
 * or matching fails. The base class's matching-state callbacks drive it. Idle loads the male
 * background URL and tries to play behind a main-tab check. Matching replays, with the shouldPlay
 * flag deciding whether that check is skipped. Failed shows the failed drawable. At most one play
 * coroutine is tracked, in playJob, which is cancelled before every new start and by
 * setFailedState.
 */
package com.dorvarex.velsanor.home.quick.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setInvisible
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.quick.repo.VQMUserInfoRepo.MatchingState
import com.dorvarex.velsanor.store.IMiscStore
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.log2.Log2
import service.ServiceLocator
import java.util.Locale

class QVMInnerMediaMaleFragment : AbsQVMMediaFragment() {

    override fun getTags(): String = "QVMInnerMediaMaleFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mainView =
            inflater.inflate(R.layout.home_qvm_inner_media_male_layout, container, false)
        return mainView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view?.findViewById<VideoFlipper>(R.id.video_flipper)?.onDestroy()
    }

    /**
     * With checkMaleTab false, playback needs the misc store's main tab to be initialised (first
     * not -1) and its name to equal FragmentTab.QVM ignoring case; a null tabInfo passes the -1
     * test but then fails the name comparison and logs "tab not qvm:null".
     */
    private fun play(checkMaleTab: Boolean) {
        if (!checkMaleTab) {
            //校验 是否是男版的 主tab
            val miscService = ServiceLocator.getService(IMiscStore::class.java)
            val tabInfo = miscService?.mainTab()?.value
            if (tabInfo?.first == -1) {
                Log2.info(getLogTag(), "tab not init")
                return
            } else if (
                !TextUtils.equals(
                    tabInfo?.second?.lowercase(Locale.ROOT),
                    FragmentTab.QVM.value.lowercase(Locale.ROOT)
                )
            ) {
                Log2.info(getLogTag(), "tab not qvm:$tabInfo")
                return
            }
        }
        // Cancelling the previous job first keeps an older coroutine from racing the new one over
        // the same views.
        playJob?.cancel()
        playJob = lifecycleScope.launch {
            Log2.info(getTags(), "playAnimation")
            try {
                val vm = viewModel
                val bgVideoConfig = vm?.bgVideoConfig()
                // The flipper is shown and started only when both the view model and its config
                // exist and the config is enabled; otherwise it is hidden and the fallback image
                // stays as it was.
                if (vm != null && bgVideoConfig != null && bgVideoConfig.enable) {
                    view?.findViewById<VideoFlipper>(R.id.video_flipper)?.isVisible = true
                    view?.findViewById<VideoFlipper>(R.id.video_flipper)
                        ?.startFlip {
                            // The fallback image is hidden only through the callback handed to
                            // startFlip, not at the moment the flipper is made visible.
                            view?.findViewById<ImageView>(R.id.imv_failed_bg).setGone()
                        }
                } else {
                    view?.findViewById<VideoFlipper>(R.id.video_flipper)?.setGone()
                }
            } catch (t: Throwable) {
                // Cancellation returns quietly so that cancelling playJob never switches the UI to
                // the failure look; any other error hides the flipper and reveals the fallback
                // image.
                if (t is CancellationException) {
                    return@launch
                }
                Log2.info(getTags(), "playAnimation failed: $t")
                view?.findViewById<VideoFlipper>(R.id.video_flipper)?.setGone()
                view?.findViewById<ImageView>(R.id.imv_failed_bg).setVisible()
                return@launch
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val videoFlipper = view.findViewById<VideoFlipper>(R.id.video_flipper)
        // Clearing the enable flag on a flip exception makes every later play take the
        // hidden-flipper branch instead of retrying the video.
        videoFlipper?.setFlipExceptionListener {
            Log2.info(getTags(), "Video Flip Exception")
            viewModel?.bgVideoConfig()?.enable = false
        }
        // The matching states are collected by AbsQVMMediaFragment.onViewCreated, which calls
        // onIdle / onMatching / onMatchingFailed below.
    }

    override fun onIdle() {
        super.onIdle()
        view?.findViewById<ImageView>(R.id.imv_failed_bg)?.setVisible()
        val model = viewModel
        val imvFailedBg = view?.findViewById<ImageView>(R.id.imv_failed_bg)
        // The remote male background is loaded only for a non-empty URL; otherwise the image keeps
        // whatever it already shows.
        if (!TextUtils.isEmpty(model?.maleBgUrl())) {
            GlideUtilsKt.loadImage(imvFailedBg, viewModel?.maleBgUrl())
        }
        setFailedState(false)
        // Idle always goes through the main-tab check.
        play(false)
    }

    override fun onMatching() {
        super.onMatching()
        setFailedState(false)
        // Replay passes shouldPlay, so the tab check is skipped only after setShouldPlay(true).
        replay()
    }

    override fun onMatchingFailed() {
        super.onMatchingFailed()
        setFailedState(true)
        view?.findViewById<ImageView>(R.id.imv_failed_bg).setVisible()
        view?.findViewById<ImageView>(R.id.imv_failed_bg)
            ?.setImageResource(R.drawable.home_video_quick_match_failed_male)
    }

    /**
     * Defaults to false, meaning replays keep the main-tab check until told otherwise.
     */
    private var shouldPlay: Boolean = false
    private fun replay() {
        play(shouldPlay)
    }

    fun setShouldPlay(play: Boolean) {
        shouldPlay = play
    }

    private var playJob: Job? = null
    /**
     * Always cancels playJob and shows the failed drawable; with clear true it also stops the
     * flipper (only when visible) and makes it invisible, so it keeps its layout space.
     */
    private fun setFailedState(clear: Boolean) {
        playJob?.cancel()
        if (clear) {
            Log2.info(getTags(), "stopAnimation:${view?.findViewById<VideoFlipper>(R.id.video_flipper)?.isVisible == true}")
            if (view?.findViewById<VideoFlipper>(R.id.video_flipper)?.isVisible == true) {
                view?.findViewById<VideoFlipper>(R.id.video_flipper)?.stopFlip()
            }
            view?.findViewById<VideoFlipper>(R.id.video_flipper)?.setInvisible()
        }
        view?.findViewById<ImageView>(R.id.imv_failed_bg).setVisible()
        view?.findViewById<ImageView>(R.id.imv_failed_bg)
            ?.setImageResource(R.drawable.home_video_quick_match_failed_male)
    }

    override fun onTabSelect() {
        super.onTabSelect()
        runWhenInitialized {
            // In the Failed state the failure image stays and nothing plays; otherwise play(true)
            // starts without the main-tab check.
            if (viewModel?.matchingStateFlow()?.value != MatchingState.Failed) {
                play(true)
            }
            Log2.info(getTags(), "onTabSelect QVMInnerMediaMaleFragment")
        }
    }

    override fun onTabUnSelect() {
        super.onTabUnSelect()
        // The Failed state is skipped here because onMatchingFailed already stopped the flipper
        // through setFailedState(true).
        if (viewModel?.matchingStateFlow()?.value != MatchingState.Failed) {
            view?.findViewById<VideoFlipper>(R.id.video_flipper)?.stopFlip()
        }
        Log2.info(getTags(), "onTabUnSelect")
    }

}
