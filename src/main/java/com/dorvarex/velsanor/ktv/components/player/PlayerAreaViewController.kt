/*
 * Drives a karaoke player panel by switching one wrapper layout between three lazily inflated
 * child views: no song ordered, preparing, and singing. Player states from onPlayStateChanged map
 * to a PlayerViewState, and changeViewState ignores repeats and then runs the matching refresh or
 * perform routine. Song data from onCurrentSongChange or syncPlayerAreaUI, lyrics from
 * setLrcReader and progress from onDurationChange only reach the screen while the singing view is
 * active. User actions go to the one listener set with setEventListener. Every widget is looked up
 * by id in componentLayout on each call, so that layout must contain those ids.
 */
package com.dorvarex.velsanor.ktv.components.player

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import log.Logger
import app.ui.ContextHolder
import app.ui.DisplayUtils
import app.ui.DurationFormatter
import app.ui.ImageLoader
import app.ui.setClickListener
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.KtvPlayerState
import com.dorvarex.velsanor.ktv.R
import com.dorvarex.velsanor.ktv.components.player.PlayerViewState.*
import com.dorvarex.velsanor.ktv.components.player.lrc.widget.AsyncLrcView
import com.dorvarex.velsanor.ktv.dialog.SoundConsolePopupWindow
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import lyrics.LyricsInfo
import ktv.music.SongInfo
import kotlin.math.max

/**
 * The init block switches to the no-order view at once, so componentLayout must already hold the
 * player wrapper when the controller is constructed.
 */
class PlayerAreaViewController(private val componentLayout: View) {

    companion object {
        const val TAG = "PlayerAreaViewController"

        /**
         * Callbacks the panel raises for user actions; onNextSongClick receives a block that the
         * receiver can run to turn the original-song switch off.
         */
        interface PlayerAreaViewEventListener {
            fun onOrderSongClick(autoPlay: Boolean = false)

            fun onOriginSwitch(isChecked: Boolean)

            fun onDurationTipClick()

            fun hasFreeOrderSongChance(): Boolean

            fun onNextSongClick(block: () -> Unit)
        }
    }

    private var eventListener: PlayerAreaViewEventListener? = null

    /**
     * Progress in ms at which the progress text was last rewritten; it throttles text updates and
     * is reset to 0 on every song change.
     */
    private var lastDurationMs: Long = 0

    private var currentSongInfo: SongInfo? = null

    /**
     * Volatile, so a reader stored from another thread is visible to the main thread when
     * performViewStateSing applies it again.
     */
    @Volatile
    private var lrcReader: LyricsInfo? = null

    /**
     * Id of the child view currently shown in the wrapper; 0 means nothing has been shown yet.
     */
    private var currentViewId = 0
    /**
     * Starts at NONE so that the init call to STATE_NO_ORDER is not skipped as a repeat.
     */
    private var viewState: PlayerViewState = PlayerViewState.NONE

    // 标记每日免费点歌是否已使用
    private var usedDailyFree = true

    /**
     * Inflated without a parent on first use; switchToView adds it to the wrapper later. NONE
     * means no locking, so first access must come from a single thread.
     */
    private val ktvSingView: ViewGroup by lazy(LazyThreadSafetyMode.NONE) {
        val singView = LayoutInflater.from(componentLayout.context).inflate(R.layout.ktv_area_singing_view, null, false) as ViewGroup
        singView.findViewById<ImageView>(R.id.ktv_area_background)?.let {
            ImageLoader.loadImage(it, "https://oss.example/common/admin/1689747866807_1681906574880_a001ef160a734f0770bcdf36956ce66e.webp")
        }
        singView
    }

    private val prepareView: ViewGroup by lazy(LazyThreadSafetyMode.NONE) {
        LayoutInflater.from(componentLayout.context).inflate(R.layout.ktv_sing_prepare_view, null, false) as ViewGroup
    }

    private val noOrderView: ViewGroup by lazy(LazyThreadSafetyMode.NONE) {
        LayoutInflater.from(componentLayout.context).inflate(R.layout.ktv_no_song_order_view, null, false) as ViewGroup
    }

    /**
     * Formatted total length of the current song, used as the second value in the progress text.
     */
    private var songCode: String? = ""

    init {
        onPlayStateChanged(KtvPlayerState.IDLE)
    }

    /**
     * Always stores the reader. A null reader only clears the lyrics view. A non-null reader is
     * applied only in the singing state; otherwise it waits until performViewStateSing reads the
     * field.
     */
    fun setLrcReader(lrcReader: LyricsInfo?) {
        Logger.info(
            TAG,
            "thread ${Thread.currentThread().name} loadLrc lrcReader = $lrcReader"
        )
        this.lrcReader = lrcReader
        if (lrcReader == null) {
            componentLayout.findViewById<AsyncLrcView>(R.id.ktv_lyrics_view)?.initLrcData()
            return
        }
        if (!isViewState(STATE_SING)) {
            Logger.info(
                TAG,
                "current state $viewState not at $STATE_SING, ignored."
            )
            return
        }
        // Clears the old lines before attaching the new reader, so no lyrics from the previous
        // song remain.
        componentLayout.findViewById<AsyncLrcView>(R.id.ktv_lyrics_view)?.apply {
            initLrcData()
            setLrcStatus(1)
            setLyricsReader(lrcReader)
        }
    }

    /**
     * Takes progress in ms. Calls outside the singing state are dropped, which includes the lyric
     * scrolling.
     */
    @MainThread
    fun onDurationChange(duration: Long) {
        if (!isViewState(STATE_SING)) {
            return
        }
        playLrc(duration)

        // Limits text updates to about one per 900 ms. Example: last value 1000, a call with 1850
        // is skipped, a call with 1900 updates. 0 always updates. A backwards seek gives a
        // negative difference, so the text waits until progress returns to 0 or passes the old
        // value by 900.
        if (duration == 0L || duration - lastDurationMs >= 900) {
            // Milliseconds are turned into whole seconds for the formatter, e.g. 65400 becomes 65.
            val durationFormatString = DurationFormatter.formatDuration(duration / 1000)
            val completeTips = String.format(
                ContextHolder.getString(R.string.ktv_sing_are_process),
                durationFormatString, songCode
            )
            Logger.info(
                TAG,
                "handleDurationChange $completeTips."
            )
            componentLayout.findViewById<TextView>(R.id.ktv_area_song_total_duration).text =
                completeTips
            lastDurationMs = duration
        }
    }

    /**
     * Always stores the flag, but only touches the button while the no-order view is shown;
     * performViewStateNoOrder applies the stored flag when that view appears.
     */
    fun updateUsedDailyFreeUI(usedDailyFree: Boolean) {
        this.usedDailyFree = usedDailyFree
        Logger.info(
            TAG,
            "updateUsedDailyFreeUI usedDailyFree $usedDailyFree"
        )
        if (isViewState(STATE_NO_ORDER)) {
            componentLayout.findViewById<TextView>(R.id.daily_free_order_btn)?.run {
                visibility = if (usedDailyFree) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Called once per countdown tick. Once singing has begun it does nothing. After the first tick
     * changeViewState is a no-op, so later ticks only rewrite the texts.
     */
    fun countDownForPreparing(second: Int) {
        if (viewState == STATE_SING) {
            Logger.info(
                TAG,
                "countDownForPreparing already in $viewState, ignored prepare state change."
            )
            return
        }
        changeViewState(STATE_SING_PREPARE)
        Logger.info(
            TAG,
            "countDownForPreparing currentSongInfo $currentSongInfo"
        )
        // With no current song, the prepare texts from the last song stay as they were.
        currentSongInfo?.let {
            ImageLoader.loadImageWithPlaceholder(
                componentLayout.findViewById(R.id.ktv_prepare_singer_avatar),
                it.singerInfo.avatarUrl
            )
            componentLayout.findViewById<TextView>(R.id.ktv_prepare_tip).text =
                buildPrepareTipText(
                    second,
                    it.singerInfo.nickName
                )
            componentLayout.findViewById<TextView>(R.id.ktv_prepare_song_name).text =
                String.format(ContextHolder.getString(R.string.ktv_prepare_song_name_brackets), it.musicName)
        }
    }

    /**
     * Shows the prepare view and fills it for the three states that use it; other states leave its
     * content unchanged.
     */
    private fun refreshPrepareView() {
        switchToView(prepareView)
        when (viewState) {
            STATE_LRC_DOWNLOADING, STATE_LRC_DOWNLOADED -> {
                currentSongInfo?.let {
                    ImageLoader.loadImageWithPlaceholder(
                        componentLayout.findViewById(R.id.ktv_prepare_singer_avatar),
                        it.singerInfo.avatarUrl
                    )
                    componentLayout.findViewById<TextView>(R.id.ktv_prepare_song_name).text =
                        buildSingerSongText(
                            it.singerInfo.nickName,
                            it.musicName
                        )
                }
                if (viewState == STATE_LRC_DOWNLOADED) {
                    componentLayout.findViewById<TextView>(R.id.ktv_prepare_tip).text =
                        ContextHolder.getString(R.string.ktv_lrc_downloaded)
                } else {
                    componentLayout.findViewById<TextView>(R.id.ktv_prepare_tip).text =
                        ContextHolder.getString(R.string.ktv_lrc_downloading)
                }
            }
            STATE_SING_PREPARE -> {
                // The tip is cleared here because countDownForPreparing writes the seconds text
                // just after the state change.
                componentLayout.findViewById<TextView>(R.id.ktv_prepare_tip).text = ""
                currentSongInfo?.let {
                    ImageLoader.loadImageWithPlaceholder(
                        componentLayout.findViewById(R.id.ktv_prepare_singer_avatar),
                        it.singerInfo.avatarUrl
                    )
                    componentLayout.findViewById<TextView>(R.id.ktv_prepare_song_name).text =
                        String.format(ContextHolder.getString(R.string.ktv_prepare_song_name_brackets), it.musicName)
                }
            }
            else -> {

            }
        }
    }

    /**
     * Splits the widget height in a 210:260 ratio. Example: height 260 gives 210 px to the player
     * and 50 to the song-choice row; height 520 gives 420 and 100.
     */
    fun setSize(widgetWidth: Int, widgetHeight: Int) {
        val playerViewHeight = 210f / 260f * widgetHeight
        Logger.info(
            TAG,
            "setSize playerViewHeight $playerViewHeight widgetWidth $widgetWidth widgetHeight $widgetHeight."
        )
        componentLayout.findViewById<ConstraintLayout>(R.id.ktv_player_component_view_wrapper).apply {
            layoutParams.apply {
                width = widgetWidth
                height = playerViewHeight.toInt()
            }
            // Setting the params back makes the view request a new layout with the changed size.
            layoutParams = layoutParams
        }
        componentLayout.findViewById<LinearLayout>(R.id.ll_choseMusic).apply {
            layoutParams.apply {
                width = widgetWidth
                height = (widgetHeight - playerViewHeight).toInt()
            }
            layoutParams = layoutParams
        }
    }

    /**
     * Does not change the view state. A null song hides the operation area, and songCode becomes
     * the formatted zero length.
     */
    fun onCurrentSongChange(songInfo: SongInfo?) {
        Logger.info(
            TAG,
            "handleCurrentSongChange songInfo ${songInfo?.musicName}"
        )
        currentSongInfo = songInfo
        if (songInfo == null) {
            setOperationAreaVisibility(View.GONE)
        }
        // The song duration is passed to the same formatter that gets seconds in onDurationChange.
        // Resetting lastDurationMs lets the next progress call write the text again.
        songCode = DurationFormatter.formatDuration((currentSongInfo?.duration ?: 0).toLong())
        lastDurationMs = 0
    }

    /**
     * Repeats of the current state return early, so perform routines and listener binding run once
     * per state change.
     */
    fun changeViewState(newState: PlayerViewState) {
        if (isViewState(newState)) {
            return
        }
        Logger.info(
            TAG,
            "viewStateChange new $newState, old $viewState"
        )
        viewState = newState
        when (newState) {
            STATE_LRC_DOWNLOADED, STATE_LRC_DOWNLOADING, STATE_SING_PREPARE -> {
                refreshPrepareView()
            }
            STATE_NO_ORDER -> performViewStateNoOrder()
            STATE_SING -> performViewStateSing()
            else -> {

            }
        }
    }

    /**
     * Formats the countdown tip and colours the first occurrence of the user name white.
     */
    private fun buildPrepareTipText(
        second: Int,
        userName: String
    ): SpannableString {
        val second1 = String.format(
            ContextHolder.getString(R.string.ktv_prepare_tip_text),
            second,
            userName
        )
        val spanString = SpannableString(second1)
        val userNameIndex = spanString.indexOf(userName)
        spanString.setSpan(
            ForegroundColorSpan(Color.WHITE),
            userNameIndex,
            userNameIndex + userName.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        return spanString
    }

    /**
     * Player states not listed here leave the view unchanged.
     */
    fun onPlayStateChanged(playState: KtvPlayerState) {
        when (playState) {
            KtvPlayerState.IDLE -> {
                changeViewState(STATE_NO_ORDER)
            }
            KtvPlayerState.SONG_PREPARING -> {
                changeViewState(STATE_SING_PREPARE)
            }
            KtvPlayerState.PLAYING -> {
                changeViewState(STATE_SING)
            }
            KtvPlayerState.LRC_DOWNLOADING -> {
                changeViewState(STATE_LRC_DOWNLOADING)
            }
            KtvPlayerState.LRC_DOWNLOADED -> {
                changeViewState(STATE_LRC_DOWNLOADED)
            }
            else -> {

            }
        }
    }

    /**
     * Colours the singer name, and the bracketed song name that starts two characters after it,
     * white. Example: singer length 3 and bracketed name length 6 give spans 0..3 and 5..11.
     */
    private fun buildSingerSongText(singerName: String, songName: String): SpannableString {
        val songNameSb = String.format(ContextHolder.getString(R.string.ktv_prepare_song_name_brackets), songName)
        val prepareText =
            String.format(ContextHolder.getString(R.string.ktv_lrc_prepare_song_text), singerName, songNameSb)
        val spanString = SpannableString(prepareText)
        spanString.setSpan(
            ForegroundColorSpan(Color.WHITE),
            0,
            singerName.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spanString.setSpan(
            ForegroundColorSpan(Color.WHITE),
            singerName.length + 2,
            singerName.length + 2 + songNameSb.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spanString
    }

    /**
     * Hides the previously shown child by id. On first use it adds the target at full size, and
     * after that finds it by its id. The inflated roots therefore need distinct non-zero ids.
     */
    private fun switchToView(targetView: ViewGroup) {
        val wrapper =
            componentLayout.findViewById<ConstraintLayout>(R.id.ktv_player_component_view_wrapper)
        if (currentViewId != 0) {
            wrapper.findViewById<View>(currentViewId)?.apply {
                visibility = View.GONE
            }
        }
        val targetViewEntity = wrapper.findViewById<View>(targetView.id)
        if (targetViewEntity != null) {
            targetViewEntity.visibility = View.VISIBLE
        } else {
            wrapper.addView(targetView, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            targetView.visibility = View.VISIBLE
        }
        currentViewId = targetView.id
    }

    /**
     * Only the lyrics view is destroyed; the listener and the inflated views stay referenced.
     */
    fun release() {
        Logger.info(
            TAG,
            "release"
        )
        componentLayout.findViewById<AsyncLrcView>(R.id.ktv_lyrics_view)?.let {
            it.destroy()
        }
    }

    /**
     * Unlike onCurrentSongChange, a null song is ignored here and songCode is not recomputed. The
     * singing UI is rebuilt only if it is already shown.
     */
    fun syncPlayerAreaUI(currentSongInfo: SongInfo?) {
        if (currentSongInfo == null) {
            return
        }
        Logger.info(
            TAG,
            "syncPlayerAreaUI curViewState $viewState id ${currentSongInfo.musicId} name ${currentSongInfo.musicName}"
        )
        this.currentSongInfo = currentSongInfo
        if (viewState == STATE_SING) {
            performViewStateSing()
        }
    }

    /**
     * Progress is only forwarded after a reader has been attached.
     */
    private fun playLrc(progressMs: Long) {
        componentLayout.findViewById<AsyncLrcView>(R.id.ktv_lyrics_view)?.let {
            if (it.getLyricsReader() != null) {
                it.play(progressMs)
            }
        }
    }

    /**
     * Binds the order button each time the view is entered; the new listener replaces the old one.
     * The stored free-order flag is applied again.
     */
    private fun performViewStateNoOrder() {
        switchToView(noOrderView)

        componentLayout.findViewById<LinearLayout>(R.id.ktv_order_song_btn).setOnClickListener {
            eventListener?.onOrderSongClick()
        }

        updateUsedDailyFreeUI(usedDailyFree)
    }

    /**
     * Rebuilds the singing view each time the state becomes STATE_SING or a song sync arrives
     * while singing; listeners are rebound and replace the earlier ones.
     */
    private fun performViewStateSing() {
        Logger.info(
            TAG,
            "performViewStateSing reader = $lrcReader."
        )
        switchToView(ktvSingView)

        // Works because viewState is already STATE_SING here. It forces the progress text to show
        // 0 with the song length.
        onDurationChange(0)

        componentLayout.findViewById<SwitchCompat>(R.id.ktv_original_song_switcher)
            .setOnCheckedChangeListener { _, isChecked ->
                eventListener?.onOriginSwitch(isChecked)
            }

        componentLayout.findViewById<LinearLayout>(R.id.ktv_next_song_container).setClickListener {
            // The receiver decides when to run this block, which switches original singing back
            // off.
            eventListener?.onNextSongClick {
                componentLayout.findViewById<SwitchCompat>(R.id.ktv_original_song_switcher).isChecked =
                    false
            }
        }

        // Tapping the container flips the switch, and that fires the checked listener above, which
        // calls onOriginSwitch.
        componentLayout.findViewById<LinearLayout>(R.id.ktv_original_song_switcher_container).setOnClickListener {
            componentLayout.findViewById<SwitchCompat>(R.id.ktv_original_song_switcher).apply {
                val isChecked = this.isChecked
                this.isChecked = !isChecked
            }
        }

        componentLayout.findViewById<TextView>(R.id.ktv_sound_console).setOnClickListener {
            val context = KtvModule.roomConfig?.ktvRoomProxy?.getRoomProxyContext()
            // The console opens only with a room context and a true show flag; isTrue handles the
            // nullable flag.
            if (context != null && KtvModule.roomConfig?.ktvRoomProxy?.isShowSoundConsole.isTrue()) {
                val popupWindow = SoundConsolePopupWindow(context)
                popupWindow.showAsDropDown(componentLayout.findViewById<TextView>(R.id.ktv_sound_console))
            }
        }
        currentSongInfo?.let {

            var avatarSize = DisplayUtils.dpToPx(40f)
            var nameSize = DisplayUtils.dpToPx(14f)

            // With no id provider the local id falls back to 0L, which makes the check false
            // unless the singer uid is also 0.
            val isSinger = (KtvModule.globalConfig?.idProvider?.invoke() ?: 0L) == it.singerInfo.uid
            // The local user's own song gets a bigger avatar and text, 56 dp and 15 dp instead of
            // 40 dp and 14 dp.
            if (isSinger) {
                avatarSize = DisplayUtils.dpToPx(56f)
                nameSize = DisplayUtils.dpToPx(15f)
            }
            Logger.info(
                TAG,
                "singer uid ${it.singerInfo.uid} singer name ${it.singerInfo.nickName}"
            )

            componentLayout.findViewById<CircleImageView>(R.id.ktv_singer_avatar).run {
                layoutParams.apply {
                    width = avatarSize
                    height = avatarSize
                }
            }

            componentLayout.findViewById<TextView>(R.id.ktv_singer_name)
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, nameSize * 1f)

            componentLayout.findViewById<TextView>(R.id.ktv_song_name)
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, nameSize * 1f)

            ImageLoader.loadImageWithPlaceholder(
                componentLayout.findViewById(R.id.ktv_singer_avatar),
                it.singerInfo.avatarUrl
            )
            componentLayout.findViewById<TextView>(R.id.ktv_singer_name).text =
                it.singerInfo.nickName
            componentLayout.findViewById<TextView>(R.id.ktv_song_name).text = it.musicName

            // Only the singer sees the operation area; other users have it hidden.
            val isSelf = it.singerInfo.uid == (KtvModule.globalConfig?.idProvider?.invoke() ?: 0L)
            setOperationAreaVisibility(if (isSelf) View.VISIBLE else View.GONE)
        }
        // Applies a reader that arrived before singing began, since setLrcReader ignored it then.
        val lrc = lrcReader
        if (lrc != null) {
            setLrcReader(lrc)
        }
        componentLayout.findViewById<TextView>(R.id.ktv_area_song_total_duration).setOnClickListener {
            eventListener?.onDurationTipClick()
        }
        // 动态调整歌词字体大小
        componentLayout.findViewById<AsyncLrcView>(R.id.ktv_lyrics_view).post {
            // Runs after layout, so measuredHeight holds the real height of the lyrics view.
            componentLayout.findViewById<AsyncLrcView>(R.id.ktv_lyrics_view)?.apply {
                val standardHeight = 195
                val lrcHeight = 26f
                val standardViewHeight = DisplayUtils.dpToPx(standardHeight.toFloat())
                val singleLyricsBg = measuredHeight
                val lyricsHeightPx = DisplayUtils.dpToPx(lrcHeight) * 1.0f
                Logger.info(
                    TAG,
                    "text size $lyricsHeightPx standardViewHeight $standardViewHeight lyrics height $singleLyricsBg."
                )
                // Scales a 26 dp font by view height over 195 dp, never below 26 dp. Example: a
                // view of 390 dp gives 52 dp in px, and a 150 dp view stays at 26 dp.
                setFontSize(
                    max(
                        singleLyricsBg * 1f / (standardViewHeight * 1.0f) * lyricsHeightPx * 1f,
                        lyricsHeightPx
                    )
                )
            }
        }
    }

    fun setEventListener(listener: PlayerAreaViewEventListener) {
        eventListener = listener
    }

    /**
     * Does nothing if the layout has no operation area.
     */
    private fun setOperationAreaVisibility(visibility: Int) {
        componentLayout.findViewById<LinearLayout>(R.id.ktv_operation_area)?.apply {
            this.visibility = visibility
        }
    }

    private fun isViewState(targetState: PlayerViewState): Boolean {
        return targetState == viewState
    }
}
