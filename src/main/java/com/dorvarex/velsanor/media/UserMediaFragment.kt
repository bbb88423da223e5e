/*
 * Shows a user's media, either playing their videos one after another in a player held by the view
 * model or, when there are no videos, showing their images in a paging banner. The host calls
 * setVideoId and setCallback before the fragment is created, and onCreate passes both values to
 * the view model and starts loading. In onViewCreated the fragment attaches the player and listens
 * to mediaState, so each non-empty state calls prepareVideo. After that, each finished playback
 * loop calls prepareVideo again, which moves on to the next video in a cycle. The player is
 * started in onResume, stopped in onStop and released on detach, except during a configuration
 * change.
 */
package com.dorvarex.velsanor.media

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.shortvideo.IVideoPlayer
import com.velsanor.proto.svc.liveplay.nano.SimpleVideoInfo
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.platform.AbsBaseFragmentV1
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.norvino.banner.Banner
import com.norvino.banner.adapter.BannerImageAdapter
import com.norvino.banner.holder.BannerImageHolder
import com.norvino.banner.transformer.AlphaPageTransformer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import log.Logger
import service.AxisService

class UserMediaFragment : AbsBaseFragmentV1<UserMediaViewModel>() {

    /**
     * Read only in onCreate, as the view model's userId, and later as a parameter of the play
     * event.
     */
    private var videoId = 0L
    private var callback: MediaSource? = null
    /**
     * The view model is scoped to this fragment, so it outlives configuration changes, and so does
     * the player it holds.
     */
    private val viewModelDelegate: UserMediaViewModel by viewModels()

    override fun getViewModel(): UserMediaViewModel = viewModelDelegate
    /**
     * Counts calls to prepareVideo. It is post-incremented, so the first call receives 0 and the
     * next receives 1.
     */
    private var playCount = 0
    private var banner: Banner<String, BannerImageAdapter<String>>? = null
    /**
     * -1 means nothing has been picked yet, so the first nextIndex call returns 0.
     */
    private var currentIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when state is being restored, so a recreated fragment does not copy the fields
        // or reload.
        if (savedInstanceState == null) {
            getViewModel().userId = videoId
            getViewModel().mediaSource = callback
            getViewModel().loadData()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // The shared player is kept during a configuration change so the new instance can reuse
        // it.
        if (activity?.isChangingConfigurations != true) getViewModel().getVideoPlayer()?.release()
    }

    override fun onResume() {
        super.onResume()
        getViewModel().getVideoPlayer()?.start()
    }

    override fun onStop() {
        super.onStop()
        getViewModel().getVideoPlayer()?.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        banner = requireView().findViewById(R.id.img_banner)
        getViewModel().getVideoPlayer()?.setPlayerListener(playerListener)
        requireView().findViewById<FrameLayout>(R.id.fl_video_player)?.let { video ->
            getViewModel().getVideoPlayer()?.attachPlayer(video)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Empty states are dropped, and every remaining emission starts another playback step.
            getViewModel().mediaState.filter {
                it.images.isNotEmpty() || it.videos.isNotEmpty()
            }.collect {
                prepareVideo(playCount++)
            }
        }
    }


    fun setVideoId(videoId: Long) {
        this.videoId = videoId
    }

    fun setCallback(callback: MediaSource?) {
        this.callback = callback
    }

    private fun prepareVideo(loop: Int) {
        lifecycleScope.launch {
            val state = getViewModel().mediaState.value
            var error : Throwable? = null
            try {
                if (state.videos.isNotEmpty()) {
                    // With one video, calls 0 and 1 still start it, and from call 2 on nothing
                    // happens. That single video is given Int.MAX_VALUE loops.
                    if (state.videos.size == 1 && loop > 1) {
                        return@launch
                    }
                    // Several videos play once each and then wrap around. With 3 videos the
                    // indices run 0, 1, 2, 0.
                    nextIndex(state.videos.size).let {
                        if (it >= 0) {
                            playVideo(
                                state.videos[it],
                                if (state.videos.size == 1) Int.MAX_VALUE else 1
                            )
                        }
                    }
                } else if (state.images.isNotEmpty()) {
                    setBannerUrls(state.images)
                }
            } catch (throwable : Throwable) {
                error = throwable
            }
            Logger.info(getLogTag(), "prepare currentIndex:$currentIndex ${state.videos.size} ${state.images.size}, $error")
        }
    }

    private fun setBannerUrls(urls : Array<String>) {
        // Returns if the fragment has no view or the view has no banner.
        if (view?.findViewById<Banner<String, BannerImageAdapter<String>>>(R.id.img_banner) == null) return
        banner?.setAdapter(object : BannerImageAdapter<String>(urls.toList()) {
            override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
                // Uses the holder image's current width and height as the load size.
                loadBannerImage(data, holder.imageView, holder.imageView.width, holder.imageView.height)
            }
        })?.addBannerLifecycleObserver(this)?.setPageTransformer(AlphaPageTransformer())
    }


    private fun loadBannerImage(url : String, view : ImageView, width : Int, height : Int) {
        GlideUtilsKt.loadImageSimple(view, url, width, height, defaultIconResId = -1)
    }

    /**
     *  index from 0 ~ size - 1
     */
    private fun nextIndex(size : Int) : Int {
        // A size of 0 resets the cycle, so the next non-empty list starts again at 0.
        if (size == 0) {
            currentIndex = -1
            return currentIndex
        }
        // Example for size 2: the index goes from -1 to 0, then to 1, then to 2, which wraps back
        // to 0.
        currentIndex++
        if (currentIndex == size) {
            currentIndex = 0
        }
        return currentIndex
    }

    private fun playVideo(video : SimpleVideoInfo, loopTimes : Int) {
        // Returns without playing if there is no player container or the URL is empty.
        if (view?.findViewById<FrameLayout>(R.id.fl_video_player) == null) return
        if (TextUtils.isEmpty(video.videoUrl)) return
        val videoPlayer = getViewModel().getVideoPlayer()?.apply {
            setDataSource(video.videoUrl, 0L)
        }
        // A video at least as wide as it is tall uses display mode 1, and a taller video uses mode
        // 2.
        if (video.width >= video.height) {
            videoPlayer?.setDisplayMode(1)
        } else {
            videoPlayer?.setDisplayMode(2)
        }
        // A value of 1 lets the loop-completion callback move on to the next video.
        videoPlayer?.setLoopTimes(loopTimes)
        videoPlayer?.setPlayerListener(playerListener)
        Logger.info(getLogTag(), "start play")
        videoPlayer?.start()
    }

    private fun reportPlayEvent() {
        // The flag is stored in the arguments, so the event is sent only once per arguments
        // bundle. If there are no arguments, nothing is stored and the event is sent each time.
        arguments?.let {
            if (it.getBoolean("reportPlay")) return
        }
        arguments?.putBoolean("reportPlay", true)
        // Nothing is sent if the service lookup returns null.
        AxisService.lookup(IWellato::class.java)?.sendEvent("210015", "0002", videoId.toString(), "2")
    }

    /**
     * Only the first-frame and loop-completion callbacks change behaviour, and the rest only log.
     */
    private val playerListener = object : IVideoPlayer.VideoPlayerListener{
        override fun onLoadingUpdate(model: Int?, percent: Int) {

        }

        override fun onNearlyPlayComplete(model: Int?, currentPosition: Long) {

        }

        override fun onPlayerError(
            model: Int?,
            p1: String?,
            errorCode: Int,
            p3: Int
        ) {
            Logger.info(getLogTag(), "onPlayerError $model p1:$p1 errorCode:$errorCode p3:$p3")
        }

        override fun onPlayerStateUpdate(model: Int?, state: Int, desc: Int) {
            Logger.info(getLogTag(), "onPlayerStateUpdate $model state:$state desc:$desc")
        }

        override fun onPlayerFirstVideoFrameShow(
            model: Int?,
            duration: Long?,
            width: Int,
            height: Int,
            time: Int
        ) {
            Logger.info(getLogTag(), "onPlayerFirstVideoFrameShow $model width:$width height:$height time:$time duration:$duration")
            reportPlayEvent()
        }

        // Each completed loop triggers the next playback step.
        override fun onPlayerPlayCompletionOneLoop(model: Int?) {
            Logger.info(getLogTag(), "onPlayerPlayCompletionOneLoop $model")
            prepareVideo(playCount++)
        }

        override fun onPlayerPlayPositionUpdate(
            model: Int?,
            totalDuration: Long?,
            currentPosition: Long
        ) {
            // Without a total duration, progress is position times 100. With a position of 500 and
            // a total of 2000, it is 25.
            val progress : Float = if (totalDuration == null) {
                currentPosition / 1f * 100
            } else {
                ((currentPosition / totalDuration.toFloat()).times(100))
            }
            Logger.info(getLogTag(), "progress:${progress}")
        }

    }

    override fun getTags(): String = getLogTag()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.layout_fragment_user_media, container, false)

}
