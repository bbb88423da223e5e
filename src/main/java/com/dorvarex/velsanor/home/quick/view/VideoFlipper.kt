/*
 * Plays a looping background video by alternating two stacked VideoBgView players and cross-fading
 * between them. startFlip loads the model's next video into the first player. When the playing
 * view reports it is nearly complete, the other view loads the following video, starts it, and
 * fades in over animDuration while the first fades out, so the roles swap on every clip. A private
 * ViewModelStore supplies a VideoFlipModel that holds the playlist, cache path and config. Sly
 * background and foreground events stop playback and later restart it, and the activity
 * lifecycle's destroy event tears it down.
 */
package com.dorvarex.velsanor.home.quick.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.ViewFlipper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import log.Logger3
import app.quickmatch.MatchBgVideo
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.home.api.IVideoFlipUrlSupply
import com.dorvarex.velsanor.home.api.IVideoFlipperView
import com.dorvarex.velsanor.home.quick.vm.VideoFlipModel
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

class VideoFlipper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    val urlSupply: IVideoFlipUrlSupply? = null,
    val scene: VideoFlipModel.Companion.SCENES = VideoFlipModel.Companion.SCENES.OTHERS,
    val logTag: String = ""
) : RelativeLayout(context, attrs), LifecycleObserver, ViewModelStoreOwner, IVideoFlipperView {

    /**
     * Set on detach or destroy and cleared on attach; while true, startFlip does nothing.
     */
    private var isDetachedFromWindow = false
    private var isStarted = false
    /**
     * Records whether playback was running when the app went to the background, so only a flipper
     * that was playing restarts on foreground.
     */
    private var resumeOnForeground = false

    private var mViewFlipper: ViewFlipper? = null
    private var mData: List<MatchBgVideo>? = null
    private val TAG = "VideoFlipperView"
    /**
     * Built once during construction from the view tag at that moment, so a tag set later does not
     * change the log suffix.
     */
    private val suffix = "$logTag-${getTag()}"
    private var listener: (() -> Unit)? = null
    /**
     * Kept from the last startFlip call so that a foreground restart can reuse it; both players
     * invoke it.
     */
    private var firstFrame: () -> Unit = {}

    private lateinit var mViewModelStore: ViewModelStore
    private var itemView1: VideoBgView? = null
    private var itemView2: VideoBgView? = null
    private lateinit var viewModel: VideoFlipModel
    /**
     * Cross-fade length in milliseconds, shared by both player listeners.
     */
    private var animDuration = 1000

    private fun getUrlPrefix(): String {
        // In the LOGIN scene the cache prefix is always empty; otherwise it comes from the model's
        // config, falling back to empty when no config is loaded.
        return if (scene == VideoFlipModel.Companion.SCENES.LOGIN) {
            ""
        } else {
            viewModel.videoConfig?.urlPrefix ?: ""
        }
    }

    private val player1Listener = object : VideoBgView.PlayListener {
        override fun onError() {
            Logger3.info(getFullTag(), "onError1")
            // Player errors are not retried here; they go only to the listener registered through
            // setFlipExceptionListener.
            listener?.invoke()
        }

        override fun onNearlyComplete(position: Int) {
            Logger3.info(getFullTag(), "onNearlyComplete1:$position")
            itemView2?.stopVideo()
            // Stops and reloads the idle second player before the fade, so it starts from the
            // beginning of the next playlist entry.
            val nextVideo = viewModel.nextVideo()
            itemView2?.setData(nextVideo)
            itemView2?.playVideo()

            val animatorSet = AnimatorSet()
            val alphaAnimator =
                ObjectAnimator.ofFloat(itemView1, "alpha", 1f, 1f, 1f, 0.9f, 0.8f, 0.7f, 0.6f, 0.5f, 0.4f, 0.2f, 0f)
            val alpha2Animator =
                ObjectAnimator.ofFloat(itemView2, "alpha", 0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f)
            // Both fades run together, so the incoming view rises from 0 to 1 while the outgoing
            // one drops.
            animatorSet.play(alphaAnimator).with(alpha2Animator)
            animatorSet.duration = animDuration.toLong()
            animatorSet.start()
        }

        override fun firstFrameAvailable() {
            firstFrame.invoke()
        }

        override fun onComplete() {
            Logger3.info(getFullTag(), "onComplete1")
        }
    }

    private val player2Listener = object : VideoBgView.PlayListener {
        override fun onError() {
            Logger3.info(getFullTag(), "onError2")
            listener?.invoke()
        }

        // Mirror of player1Listener with the roles swapped: here itemView1 takes the next video
        // and fades in over itemView2.
        override fun onNearlyComplete(position: Int) {
            Logger3.info(getFullTag(), "onNearlyComplete2:$position")
            itemView1?.stopVideo()
            val nextVideo = viewModel.nextVideo()
            itemView1?.setData(nextVideo)
            itemView1?.playVideo()

            val animatorSet = AnimatorSet()
            val alphaAnimator =
                ObjectAnimator.ofFloat(itemView2, "alpha", 1f, 1f, 1f, 0.9f, 0.8f, 0.7f, 0.6f, 0.5f, 0.4f, 0.2f, 0f)
            val alpha2Animator =
                ObjectAnimator.ofFloat(itemView1, "alpha", 0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f)
            animatorSet.play(alphaAnimator).with(alpha2Animator)
            animatorSet.duration = animDuration.toLong()
            animatorSet.start()
        }

        override fun firstFrameAvailable() {
            firstFrame.invoke()
        }

        override fun onComplete() {
            Logger3.info(getFullTag(), "onComplete2")
        }
    }

    init {
        // Runs after the property initializers declared above it, so both player listeners already
        // exist when init attaches them.
        init(context, attrs, 0)
    }

    @SuppressLint("CustomViewStyleable")
    fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        Logger3.info(getFullTag(), "init")
        // Lifecycle callbacks are received only when the context is a FragmentActivity; otherwise
        // onDestroy never runs from the lifecycle.
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(this)
        }
        // Must be assigned before ViewModelProvider(this), which reads getViewModelStore and would
        // otherwise hit an uninitialized lateinit.
        mViewModelStore = ViewModelStore()
        viewModel = ViewModelProvider(this).get(VideoFlipModel::class.java)

        setBackgroundColor(AppContextHolder.color(R.color.transparent))

        // The supply and scene are set on the model before prepareBgVideo runs.
        setVideoUrlSupply(urlSupply)
        setViewScenes(scene)
        viewModel.prepareBgVideo()

        // Initialize flipper
        mViewFlipper = ViewFlipper(getContext())
        mViewFlipper?.layoutParams = LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        // The ViewFlipper is added but left with no children; the two players are added directly
        // to this layout.
        addView(mViewFlipper)
        mViewFlipper?.removeAllViews()

        itemView1 = VideoBgView(context)
        itemView2 = VideoBgView(context)
        addView(itemView1)
        // itemView2 is added last, so it draws above itemView1; startFlip gives it alpha 0 so that
        // itemView1 shows first.
        addView(itemView2)

        // getUrlPrefix reads the view model, so these calls must come after viewModel is assigned.
        itemView2?.setCacheDir(viewModel.videoCachePath, getUrlPrefix())
        itemView1?.setCacheDir(viewModel.videoCachePath, getUrlPrefix())
        itemView1?.setUseNewPlayer(viewModel.videoConfig?.newPlayer ?: false)
        itemView2?.setUseNewPlayer(viewModel.videoConfig?.newPlayer ?: false)

        mData = viewModel.playlist

        // Starts delivery of AppBackgroundForegroundEvent to onAppBackgroundForegroundEvent;
        // onDestroy unregisters it.
        Sly.register(this)
        itemView1?.setPlayListener(player1Listener)
        itemView2?.setPlayListener(player2Listener)

        Logger3.info(getFullTag(), "init end")
    }

    override fun getViewModelStore(): ViewModelStore {
        return mViewModelStore
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        Logger3.info(getFullTag(), "onPause")

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        Logger3.info(getFullTag(), "onResume")
    }

    @MessageBinding
    fun onAppBackgroundForegroundEvent(event: AppBackgroundForegroundEvent) {
        // On returning to the foreground, playback that was running before the background event
        // restarts from the next video with the firstFrame callback from the last startFlip() call.
        if (event.isBackground) {
            Logger3.info(getFullTag(), "to background")
            resumeOnForeground = isStarted
            stopFlip()
        } else {
            Logger3.info(getFullTag(), "to foreground")
            if (resumeOnForeground) {
                startFlip(firstFrame)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logger3.info(getFullTag(), "onAttachedToWindow")
        // Clears the store but does not fetch the model again; the viewModel field keeps the same
        // instance.
        viewModelStore.clear()
        isDetachedFromWindow = false
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Logger3.info(getFullTag(), "onDestroy")
        try {
            Sly.unregister(this)
            isDetachedFromWindow = true
            // The listener is cleared before stopFlip, so a failure while stopping is not
            // reported.
            listener = null
            stopFlip()
        } catch (e: Throwable) {
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isDetachedFromWindow = true
    }

    /**
     * 开始轮播
     */
    override fun startFlip(firstFrame: () -> Unit) {
        this.firstFrame = firstFrame
        try {
            Logger3.info(getFullTag(), "startFlip ${isStarted}")
            if (isDetachedFromWindow) {
                return
            }
            // With an empty playlist nothing plays, but the firstFrame callback has already been
            // stored above.
            if (viewModel.playlist.isEmpty()) {
                return
            }
            if (!isStarted) {
                isStarted = true
            }
            if (!isDetachedFromWindow) {
                // Resets both alphas so that every start, including a foreground restart, begins
                // on itemView1 with itemView2 hidden.
                itemView1?.alpha = 1f
                itemView2?.alpha = 0f
                val firstVideo = viewModel.nextVideo()
                itemView1?.setData(firstVideo)
                itemView1?.playVideo()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Logger3.error(getFullTag(), "flip exception:${e.message}")
            listener?.invoke()
        }
    }

    /**
     * 停止轮播
     */
     fun stopFlip() {
        Logger3.info(getFullTag(), "stopFlip isStarted:$isStarted")
        try {
            // Does nothing when not started, so repeated calls, such as background followed by
            // destroy, are harmless.
            if (isStarted) {
                itemView1?.stopVideo()
                itemView2?.stopVideo()
                isStarted = false
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Logger3.error(getFullTag(), "flip exception:${e.message}")
            listener?.invoke()
        }
    }

    /**
     * 注册异常事件
     */
    fun setFlipExceptionListener(listener: (() -> Unit)? = null) {
        this.listener = listener
    }

    /**
     * 动态注入url配置
     */
    fun setVideoUrlSupply(supply: IVideoFlipUrlSupply?) {
        viewModel.urlSupply = supply
    }

    /**
     * 配置场景
     */
    fun setViewScenes(scene: VideoFlipModel.Companion.SCENES) {
        viewModel.scene = scene
    }

    /**
     * 取消
     */
    fun cancel() {
        // Only hides the view; playback keeps running unless stopFlip is called.
        setGone(this)
    }

    fun getFullTag() = TAG + suffix
}
