/*
 * Binds each VideoUserInfo into a full-screen short-video item and drives that item's playback.
 * The adapter fills the cover, profile text, price label and voucher badge, and hides the
 * countdown and loading overlays on every bind. VideoItemHolder receives a ShortVideoPlayer
 * through attachPlayerAndPlay and reacts to its listener callbacks, moving each one onto the main
 * thread before touching views. The first-frame callback, or a position check past 500 ms, hides
 * the cover; player state 4 marks playback as started. A countdown overlay starts when the
 * remaining whole seconds equal the configured countdown, and detaching the view shows the cover
 * again and cancels the overlays.
 */
package com.duowan.voice.shortvideo.play.adapter

import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.duowan.voice.shortvideo.IVideoPlayer
import com.duowan.voice.shortvideo.R
import com.duowan.voice.shortvideo.ShortVideoType
import com.duowan.voice.shortvideo.play.ShortVideoPlayer
import com.duowan.voice.shortvideo.play.entity.ShortVideoPlayConfig
import com.duowan.voice.shortvideo.play.widget.CountDownView
import com.duowan.voice.shortvideo.play.widget.PreviewLoadMoreView
import com.velsanor.proto.nano.FindYouPrivilege
import com.velsanor.proto.svc.liveplay.nano.VideoUserInfo
import com.dorvarex.velsanor.commonresource.util.FreeVideoVoucher
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.guideview.GuideViewUtil
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.opensource.svgaplayer.SVGAImageView
import log.L
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils

/**
 * A null shortVideoType falls back to TYPE_HOME_LIST, so videoType is non-null after construction.
 */
class ShortVideoAdapter(shortVideoType : ShortVideoType?) :
    BaseQuickAdapter<VideoUserInfo, BaseViewHolder>(R.layout.item_short_video) {

    /**
     * The default here is always replaced by the init block below.
     */
    var videoType: ShortVideoType? = ShortVideoType.TYPE_HOME_LIST

    init {
        videoType = shortVideoType ?: ShortVideoType.TYPE_HOME_LIST
    }

    /**
     * Read from app config on first access only; it may be null, so every use goes through a safe
     * call with a fallback.
     */
    val playConfig by lazy { AppConfigV2.getObject<ShortVideoPlayConfig>(AppConfigKey.SHORT_VIDEO_PLAY_CONFIG, ShortVideoPlayConfig::class.java) }

    companion object {
        private const val TAG = "ShortVideoAdapter"
    }

    /**
     * Marks a failed load-more without using the base class's own failure path. It clears the base
     * adapter's private mLoading flag and sets status 1 on a PreviewLoadMoreView through
     * reflection. Any reflection exception is printed and ignored, and the early return skips all
     * of this when no load-more view is present.
     */
    override fun loadMoreFail() {
        if (loadMoreViewCount == 0) {
            return
        }
        try {
            // ShortVideoAdapter directly extends BaseQuickAdapter, so superclass is
            // BaseQuickAdapter, and getDeclaredField searches only that class; a name that doesn't
            // match throws and lands in the catch below.
            val declaredField = ShortVideoAdapter::class.java.superclass.getDeclaredField("mLoading")
            declaredField.isAccessible = true
            declaredField[this] = false

            val declaredLoadMoreViewField = ShortVideoAdapter::class.java.superclass.getDeclaredField("mLoadMoreView")
            declaredLoadMoreViewField.isAccessible = true
            val loadMoreView = declaredLoadMoreViewField[this]
            // Only the custom PreviewLoadMoreView gets status 1; any other load-more view keeps
            // its current state.
            if (loadMoreView is PreviewLoadMoreView) {
                loadMoreView.setLoadMoreStatus(1)
            }
        } catch (th: Exception) {
            th.printStackTrace()
        }
        // Without a network connection the load-more row is not rebound, so it keeps showing its
        // previous content.
        if (NetworkUtils.isNetworkConnected(AppContext.context)) {
            notifyItemChanged(loadMoreViewPosition)
        }
    }

    /**
     * View type 0 produces a VideoItemHolder; every other type (headers, footers, load-more) uses
     * the base holder, which convert then ignores.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        L.debug(TAG, "onCreateDefViewHolder viewType:" + viewType)
        return if (viewType == 0) {
            VideoItemHolder(getItemView(R.layout.item_short_video, parent))
        } else super.onCreateDefViewHolder(parent, viewType)
    }

    /**
     * Rebinds every view of a recycled item from scratch, so values left by a previous bean are
     * overwritten, except the cover when coverUrl is null or empty.
     */
    fun convertVideoItem(holder: VideoItemHolder?, info: VideoUserInfo) {
        L.info(TAG, "convertVideoItem position:" + holder?.layoutPosition + " bean:" + info)

        holder?.itemView?.findViewById<ImageView>(R.id.img_cover)?.setVisible()
        holder?.itemView?.findViewById<ImageView>(R.id.img_cover)?.run {
            if (!info.coverUrl.isNullOrEmpty()) {
                // The scale type follows the aspect ratio: 1280x720 (landscape) gets FIT_CENTER
                // and is letterboxed, 720x1280 gets CENTER_CROP and fills the screen, and a square
                // video counts as landscape.
                if (info.width >= info.height) {
                    this.scaleType = ImageView.ScaleType.FIT_CENTER
                } else {
                    this.scaleType = ImageView.ScaleType.CENTER_CROP
                }
                GlideUtilsKt.loadImageSimple(this, info.coverUrl,
                    ScreenUtils.widthPixels, ScreenUtils.heightPixels, com.dorvarex.velsanor.commonresource.R.color.black)
            }
        }

        // The bottom spacer is 58 dp in TYPE_HOME and 10 dp in every other type, converted to
        // pixels before it is applied.
        holder?.itemView?.findViewById<View>(R.id.bottom_base_line)?.run {
            RecyclerUtils.setViewHeight(
                this, GuideViewUtil.dipToPx(
                    BasicConfig.appContext,
                    if (videoType == ShortVideoType.TYPE_HOME) 58F else 10F
                )
            )
        }

        holder?.itemView?.findViewById<CircleImageView>(R.id.iv_item_avatar)?.run {
            GlideUtilsKt.loadHead(this, info.avatarUrl, dpToPx(40))
        }

        holder?.itemView?.findViewById<TypeCompatTextView>(R.id.tv_name)?.run {
            text = info.nickname ?: ""
        }

        holder?.itemView?.findViewById<TypeCompatTextView>(R.id.tv_introduction)?.run {
            // isTrue maps the null Boolean from a null introduction to false, so both null and
            // blank text show the default greeting.
            text = if (info.introduction?.isNotBlank().isTrue()) info.introduction
            else AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.nice_to_meet_you)
        }

        holder?.itemView?.findViewById<TypeCompatTextView>(R.id.tv_date_tips)?.run {
            text = playConfig?.dateTipsText
        }

        holder?.itemView?.findViewById<TypeCompatTextView>(R.id.tv_date_price_tips)?.run {
            // A price above 0 shows the formatted price; otherwise the free text is still
            // assigned, but the view is hidden.
            if (info.videoPrice > 0) {
                text = String.format(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.video_price_text), info.videoPrice)
                setVisible()
            } else {
                text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.video_price_free_text)
                setGone()
            }
        }

        holder?.itemView?.findViewById<TypeCompatTextView>(R.id.tv_age)?.run {
            text = BasicConfig.appContext.getString(
                com.dorvarex.velsanor.framework.R.string.age_format,
                info.age.toString()
            )
        }

        updateFreeVoucherIcon(holder)

        // All three overlays start hidden on bind; only the holder's player callbacks make them
        // visible again.
        holder?.itemView?.findViewById<CountDownView>(R.id.countdown_progress)?.setGone()
        holder?.itemView?.findViewById<SVGAImageView>(R.id.bg_countdown)?.setGone()
        holder?.itemView?.findViewById<SVGAImageView>(R.id.loading_svga)?.setGone()

        //添加各种点击事件
        holder?.addOnClickListener(R.id.iv_item_avatar)
        // Registering these ids routes their taps to the adapter's child-click listener instead of
        // the item click.
        holder?.addOnClickListener(R.id.ll_chat)
        holder?.addOnClickListener(R.id.ll_info)
        holder?.addOnClickListener(R.id.layout_date)
        holder?.addOnClickListener(R.id.icon_play)
    }

    /**
     * Only VideoItemHolder rows are bound; other holder types get no data.
     */
    override fun convert(holder: BaseViewHolder, bean: VideoUserInfo) {
        L.info(TAG, "convert ${bean.videoId}")
        if (holder is VideoItemHolder) {
            convertVideoItem(holder, bean)
        }
    }

    /**
     * Shows the free-experience badge when the current voucher response has a non-empty
     * freeTimeText; a null flow value or an empty text hides it.
     */
    fun updateFreeVoucherIcon(holder: VideoItemHolder?) {
        if (!TextUtils.isEmpty((FreeVideoVoucher.voucherDurationValidFlow.value as FindYouPrivilege.GetVoucherDurationValidResp?)?.freeTimeText)) {
            holder?.itemView?.findViewById<ImageView>(R.id.iv_free_experience)?.setVisible()
        } else {
            holder?.itemView?.findViewById<ImageView>(R.id.iv_free_experience)?.setGone()
        }
    }

    /**
     * Every partial update, whatever the payload, refreshes only the voucher badge after the base
     * handling.
     */
    override fun convertPayloads(helper: BaseViewHolder, info: VideoUserInfo?, payloads: MutableList<Any>) {
        super.convertPayloads(helper, info, payloads)
        L.info(TAG, "convertPayloads")
        val holder = helper as? VideoItemHolder
        if (holder != null) {
            updateFreeVoucherIcon(holder)
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is VideoItemHolder) {
            holder.onDetach()
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is VideoItemHolder) {
            holder.onAttach()
        }
    }

    fun release() {

    }

    /**
     * playNext is called at the end of a loop when the config allows it, and onFirstFrame when the
     * first frame shows.
     */
    interface VideoHolderCallback {

        fun playNext()

        fun onFirstFrame()
    }

    /**
     * Owns the playback UI of one item; the player and callback are replaced on each
     * attachPlayerAndPlay call.
     */
    class VideoItemHolder(view: View) : BaseViewHolder(view) {

        /**
         * A separate lazy copy of the play config, read by this holder's countdown logic.
         */
        val playConfig by lazy { AppConfigV2.getObject<ShortVideoPlayConfig>(AppConfigKey.SHORT_VIDEO_PLAY_CONFIG, ShortVideoPlayConfig::class.java) }
        var player: ShortVideoPlayer? = null
        /**
         * Views are looked up once at construction; any of them may be null, so every use is a
         * safe call.
         */
        var itemLayout = view?.findViewById<ConstraintLayout>(R.id.fl_item_ui)
        var playIcon = view?.findViewById<ImageView>(R.id.icon_play)

        var videoContainer = view?.findViewById<ViewGroup>(R.id.fl_video)
        var coverImage = view?.findViewById<ImageView>(R.id.img_cover)
        var countDownView = view?.findViewById<CountDownView>(R.id.countdown_progress)
        var dateLayout = view?.findViewById<ViewGroup>(R.id.layout_date)
        var bgCountdown = view?.findViewById<SVGAImageView>(R.id.bg_countdown)
        var loadingSvga = view?.findViewById<SVGAImageView>(R.id.loading_svga)

        /**
         * Stops the countdown from restarting on the repeated position updates within the trigger
         * second; it is reset on attach and at the end of each loop.
         */
        var countdownStarted = false

        var callback: VideoHolderCallback? = null

        var startTime = 0L

        /**
         * Set only when the player reports state 4; it controls the late loading animation and the
         * cover fallback.
         */
        var playStarted = false

        var holderType: ShortVideoType? = ShortVideoType.TYPE_HOME

        /**
         * The countdown overlay runs only when holderType is one of these four types.
         */
        val types = arrayOf(ShortVideoType.TYPE_HOME, ShortVideoType.TYPE_HOME_LIST,
                            ShortVideoType.TYPE_HOME_POPULAR, ShortVideoType.TYPE_HOME_NEW)

        /**
         * Whole seconds by integer division: a countDownTime of 5000 gives 5, and a missing config
         * gives -1 / 1000 = 0.
         */
        val countDownSeconds = (playConfig?.countDownTime ?: -1) / 1000

        /**
         * Runs the function inline on the main thread and otherwise posts it to itemLayout; if
         * itemLayout is null, the off-thread call is dropped.
         */
        fun runOnMainThread(function: (() -> Unit)?) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                function?.invoke()
            } else {
                L.info(TAG, "notMainThread ${itemLayout != null}")
                itemLayout?.post {
                    function?.invoke()
                }
            }
        }

        val playerListener = object : IVideoPlayer.VideoPlayerListener {
            // On error it shows the play icon again, pauses the player and toasts the error code
            // and the last argument.
            override fun onPlayerError(id: Int?, p1: String?, errorCode: Int, p3: Int) {
                runOnMainThread {

                    L.info(TAG, "onPlayerError $id p1:$p1 errorCode:$errorCode p3:$p3")
                    playIcon?.setVisible()
                    player?.pause()
                    ToastUtil.showShortToast(BasicConfig.appContext.getString(
                        com.dorvarex.velsanor.framework.R.string.play_video_failed, errorCode.toString(), p3.toString()))
                }
            }

            // Hides the cover once video is on screen and passes the event to the callback.
            override fun onPlayerFirstVideoFrameShow(id: Int?, duration: Long?, width: Int, height: Int, time: Int) {
                runOnMainThread {
                    L.info(TAG,
                           "onPlayerFirstVideoFrameShow $id width:$width height:$height time:$time duration:$duration cover:${coverImage}")
                    L.info(TAG, "first frame cost time: ${System.currentTimeMillis() - startTime}")
                    coverImage?.setGone()
                    callback?.onFirstFrame()
                }
            }

            // Clearing countdownStarted lets the countdown run again in the next loop; playNext
            // runs only when playNextAfterComplete is exactly true.
            override fun onPlayerPlayCompletionOneLoop(id: Int?) {
                runOnMainThread {
                    L.info(TAG, "onPlayerPlayCompletionOneLoop $id")
                    countdownStarted = false
                    if (playConfig?.playNextAfterComplete == true) {
                        L.info(TAG, "auto play next")
                        callback?.playNext()
                    }
                }
            }

            override fun onPlayerPlayPositionUpdate(id: Int?, duration: Long?, position: Long) {
                runOnMainThread {
                    // Fallback for a missing first-frame callback: once playback has started and
                    // the position is past 500 ms, the cover is hidden anyway.
                    if (playStarted && coverImage?.visibility == View.VISIBLE && position > 500L) {
                        L.error(TAG, "play more than one second, but no first frame callback $position")
                        coverImage?.setGone()
                    }
                    if (types.contains(holderType)) {
                        // Both values are cut to whole seconds, e.g. a duration of 15300 and a
                        // position of 10200 give 15 - 10 = 5, which matches a countDownSeconds of
                        // 5. A null duration counts as 0, so the difference is negative and never
                        // matches a positive countdown.
                        if (((duration ?: 0) / 1000).toInt() - (position / 1000).toInt() == countDownSeconds && !countdownStarted) {
                            L.error(TAG, "onPlayerPlayPositionUpdate startCountdown $countdownStarted")
                            countdownStarted = true
                            bgCountdown?.setVisible()
                            bgCountdown?.startAnimation()
                            countDownView?.setCountdownListener(countdownListener)
                            // Counts down from the configured milliseconds, or 5000 when the
                            // config is null.
                            countDownView?.setCountdownFrom(playConfig?.countDownTime ?: 5 * 1000)
                            countDownView?.setVisible()
                            countDownView?.startCountDown()
                        }
                    }
                }
            }

            // Every state update hides the play icon. States 1–3 change nothing else, state 4
            // records the start time cost and sets playStarted, and any other state only hides the
            // loading animation.
            override fun onPlayerStateUpdate(id: Int?, state: Int, desc: Int) {
                runOnMainThread {
                    L.info(TAG, "onPlayerStateUpdate $id state:$state desc:$desc")
                    playIcon?.setGone()
                    when (state) {
                        1, 2, 3 -> {
                        }
                        4 -> {
                            L.info(TAG,
                                   "play cost time: ${System.currentTimeMillis() - startTime}")
                            playStarted = true
                            loadingSvga?.setGone()
                        }
                        else -> {
                            loadingSvga?.setGone()
                        }
                    }
                }
            }

            override fun onLoadingUpdate(id: Int?, progress: Int) {
            }

            override fun onNearlyPlayComplete(id: Int?, time: Long) {
            }
        }

        /**
         * Shows, not hides, the loading animation, and only when playback hasn't reached state 4;
         * it runs one second after start.
         */
        private fun hideLoadingIfNotPlaying() {
            // 播放还没开始时显示loading动画
            if (!playStarted) {
                loadingSvga?.setVisible()
            }
        }

        /**
         * Shows the cover again so a reattached item starts on its cover until the next first
         * frame, and stops both animations. playStarted and the player are left as they are.
         */
        fun onDetach() {
            L.info(TAG, "onDetach $this $playStarted")
            coverImage?.setVisible()
            countDownView?.cancelCountDown()
            bgCountdown?.stopAnimation(true)
            loadingSvga?.stopAnimation(true)
            // findViewById returns the view itself when its own id matches, so this hides
            // countDownView and, on the next line, bgCountdown.
            countDownView?.findViewById<CountDownView>(R.id.countdown_progress)?.setGone()
            bgCountdown?.findViewById<SVGAImageView>(R.id.bg_countdown)?.setGone()
        }

        fun onAttach() {
            L.info(TAG, "onAttach $this $playStarted")
        }

        /**
         * Resets the flags and stores the player, callback and type before checking the URL, so
         * even an empty URL replaces them. Only an empty non-null URL stops here; a null URL
         * continues to setDataSource.
         */
        fun attachPlayerAndPlay(player: ShortVideoPlayer?,
                                bean: VideoUserInfo,
                                type: ShortVideoType?,
                                callback: VideoHolderCallback?) {
            L.info(TAG, "attachPlayerAndPlay id:${bean.videoId} url:${bean.videoUrl}")

            this.playStarted = false
            this.countdownStarted = false
            this.player = player
            this.callback = callback
            this.holderType = type

            if (bean.videoUrl?.isEmpty() == true) {
                L.error(TAG, "videoUrl is empty")
                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.sv_video_url_empty_tips)
                return
            }

            // The cover shows until the first frame. The loading animation starts while hidden, so
            // it appears only if the delayed check below finds playback not yet started.
            coverImage?.setVisible()
            loadingSvga?.setGone()
            playIcon?.setGone()

            if (loadingSvga?.isAnimating == false) {
                loadingSvga?.startAnimation()
            }

            // The player is attached to the container and given its source only when the container
            // view exists.
            videoContainer?.run {
                player?.attachPlayer(this)
                player?.setDataSource(bean.videoUrl, videoId = bean.videoId)
            }

            // 根据视频的宽高设置姿态
            if (bean.width >= bean.height) {
                player?.setDisplayMode(1)
            } else {
                player?.setDisplayMode(2)
            }

            L.info(TAG, "setListener")
            // The listener is set before start(), and startTime is taken just before start() for
            // the first-frame and state-4 timing logs.
            player?.setPlayerListener(playerListener)
            L.info(TAG, "start play")
            startTime = System.currentTimeMillis()
            player?.start()

            // After 1000 ms the loading animation is shown if state 4 has not arrived yet.
            loadingSvga?.postDelayed({
                hideLoadingIfNotPlaying()
            }, 1000)
        }

        /**
         * When the countdown finishes, only the background animation is stopped and hidden; the
         * countdown view itself stays visible.
         */
        val countdownListener = object : CountDownView.CountdownListener {
            override fun onCountdownFinish() {
                L.info(TAG, "onCountdownFinish")
                bgCountdown?.stopAnimation(true)
                bgCountdown?.setGone()
            }
        }
    }
}
