/*
 * Shows a muted preview of the view model's current video in a chat, with a progress bar driven by
 * the player's position callbacks. The view model is scoped to the host activity and gets the
 * target uid from the fragment arguments in onCreate, before the view exists. Two coroutines tied
 * to the view lifecycle pause or resume the player as call state and audio recording or playback
 * change, and onPause/onResume also toggle it. A click opens the full short-video screen. View,
 * click and first-frame events are sent as analytics keyed by the target uid.
 */
package com.duowan.voice.shortvideo.im

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.shortvideo.IShortVideo
import com.duowan.voice.shortvideo.R
import com.duowan.voice.shortvideo.ShortVideoParam
import com.duowan.voice.shortvideo.ShortVideoType
import com.duowan.voice.shortvideo.player.VideoPlayerListenerAdapter
import com.duowan.voice.shortvideo.player.VideoPlayerView
import com.dorvarex.velsanor.avchat.IAVChatStore
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.framework.platform.AbsBaseFragmentV1
import com.dorvarex.velsanor.framework.util.combine2States
import com.dorvarex.velsanor.framework.widget.RRProgress
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import kotlinx.android.synthetic.main.im_video_fragment.*
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.log2.Log2
import service.ServiceLocator

/**
 * Muted, looping video preview shown inside an IM conversation.
 * Playback pauses while a 1v1 call is active or audio is being recorded or played.
 */
class ImVideoFragment : AbsBaseFragmentV1<ImVideoVm>() {

    companion object {
        private const val TAG = "ImVideoFragment"
    }

    /**
     * Scoped to the activity, so currentVideo is whatever was set on the shared instance; if it is
     * null, onViewCreated skips all playback setup.
     */
    private val viewModelDelegate by activityViewModels<ImVideoVm>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.im_video_fragment, container, false)
    }

    override fun getViewModel(): ImVideoVm = viewModelDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument bundle falls back to uid 0.
        getViewModel().targetUid = arguments?.getLong("targetUid") ?: 0L
    }

    override fun onDestroyView() {
        super.onDestroyView()
        video_player.releasePlayer()
        // Only a non-empty "dragToDelete" argument marks the video dismissed for this uid, so an
        // ordinary view teardown records nothing.
        if (!TextUtils.isEmpty(arguments?.getString("dragToDelete"))) {
            ImVideoVm.markVideoDismissed(arguments?.getLong("targetUid") ?: 0L)
        }
    }

    override fun onPause() {
        super.onPause()
        video_player.pause()
    }

    override fun onResume() {
        super.onResume()
        // Skipped during an active call so returning to the screen does not override the call's
        // pause.
        if (!isAvChatting())
            video_player.resume()
    }

    fun reportPlayEvent() {
        ServiceLocator.instanceOf(IWellato::class.java)?.sendEvent(
            "210015",
            "0002",
            *arrayOf((arguments?.getLong("targetUid") ?: 0L).toString(), "1")
        )
    }

    fun isAvChatting(): Boolean {
        // A missing store or a missing current value counts as not chatting.
        val info = ServiceLocator.instanceOf(IAVChatStore::class.java)?.avChatInfo()?.value
        return info != null && info.isBusy
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val info = getViewModel().currentVideo
        if (info != null) {
            val playUrl = info.videoUrl
            val coverUrl = info.coverUrl
            // The loop count is set on the underlying player before the source is started.
            video_player.getPlayer().setLoopTimes(-1)
            val isAutoPlay = !isAvChatting()
            // Both observers are attached before play, so state changes from the start reach the
            // player.
            observe1v1()
            observeAudio()
            video_player.play(playUrl, coverUrl, isAutoPlay)
            video_player.setVolume(0)
            video_player.setVideoPlayerListener(object : VideoPlayerListenerAdapter() {
                override fun onPlayerPlayPositionUpdate(
                    index: Int?,
                    duration: Long?,
                    position: Long
                ) {
                    super.onPlayerPlayPositionUpdate(index, duration, position)
                    // Percent of the clip played, e.g. position 3000 of duration 12000 gives 0.25
                    // × 100 = 25; a null duration divides by 1 instead.
                    val progress = (position / (duration?.toFloat() ?: 1f)) * 100
                    v_progress.setProgress(progress.toFloat())
                }

                override fun onPlayerFirstVideoFrameShow(
                    index: Int?,
                    duration: Long?,
                    width: Int,
                    height: Int,
                    time: Int
                ) {
                    // Sends one play event each time the player reports its first frame.
                    reportPlayEvent()
                }
            })
        }
        video_player.setOnClick {
            // Re-read on click; without a current video the click does nothing.
            val videoInfo = getViewModel().currentVideo ?: return@setOnClick
            ServiceLocator.instanceOf(IShortVideo::class.java)?.toShortVideoActivity(
                requireContext(), ShortVideoParam(
                    ShortVideoType.TYPE_PROFILE, videoInfo.videoId,
                    targetUid = arguments?.getLong("targetUid") ?: 0L
                )
            )
            ServiceLocator.instanceOf(IWellato::class.java)?.sendEvent(
                "210015",
                "0003",
                *arrayOf((arguments?.getLong("targetUid") ?: 0L).toString(), "1")
            )
        }

        // Sent on every view creation, even when there is no video to play.
        ServiceLocator.instanceOf(IWellato::class.java)?.sendEvent(
            "210015",
            "0001",
            *arrayOf((arguments?.getLong("targetUid") ?: 0L).toString(), "1")
        )
    }

    fun observeAudio() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Throws if no media service is registered, which cancels this coroutine.
            val mediaService = ServiceLocator.instanceOf(IMediaService::class.java)!!

            // The lambda gets the recorder and player states as a pair. If either one is active,
            // the video pauses. When both are idle, it resumes, which can restart video that a
            // call paused.
            combine2States(
                mediaService.recorderState(),
                mediaService.audioPlayerState(),
                viewLifecycleOwner.lifecycleScope
            ) { recordState, playerState ->
                if (video_player == null) return@combine2States
                val isBusy =
                    mediaService.isRecording(recordState) || mediaService.isAudioPlaying(playerState)
                if (isBusy) {
                    video_player.pause()
                } else {
                    video_player.resume()
                }
                Log2.info(TAG, "busy:" + recordState + "  " + playerState)
            }
        }
    }

    fun observe1v1() {
        viewLifecycleOwner.lifecycleScope.launch {
            val avChatInfo = ServiceLocator.instanceOf(IAVChatStore::class.java)?.avChatInfo()
            // last seen link id, so repeated emissions for the same call are ignored
            var linkId = -1
            avChatInfo
                ?.collectLatest {
                    // Emissions that arrive after the view's player is gone are ignored.
                    if (video_player == null) return@collectLatest
                    if (linkId == it.linkId) return@collectLatest
                    linkId = it.linkId
                    Log2.info(TAG, "1v1state:$it")
                    // For example, a new link with isBusy true pauses the video. Later emissions
                    // for that same link are skipped, even if isBusy becomes false.
                    if (!it.isBusy) {
                        video_player.resume()
                    } else {
                        video_player.pause()
                    }
                }
        }

    }

}
